/*
 * Lists banner formats as width and height pairs, which are read through the static getWidth and
 * getHeight accessors that take the constant as an argument.
 */
package com.socdm.sdk.adgeneration.mediation;

public enum BannerSize {
	SMART_BANNER(-1, -2),
	BANNER(320, 50),
	LARGE_BANNER(320, 100),

	IAB_MRECT(300, 250),  // ミディアム・レクタングル（300x250）
	IAB_BANNER(468, 60),  // フルバナー（468x60）
	IAB_LEADERBOARD(728, 90);  // リーダーボード（728x90）

	private int width;
	private int height;

	private BannerSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static int getWidth(BannerSize size) {
		return size.width;
	}

	public static int getHeight(BannerSize size) {
		return size.height;
	}

}
