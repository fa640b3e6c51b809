/*
 * Maps one row of the DynamoDB table eew_history to an object and formats it as a single line of
 * display text. The mapper reads and writes rows through the annotated properties, keyed by
 * partition_id with timestamp as the sort key. getHistoryText then joins those values with
 * localized labels taken from the given Context.
 */
package net.beltatro.KiKNetViewPkg

import android.content.Context
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable
import java.util.Locale

/**
 * Every property has a default, so the class gets the no-argument constructor the DynamoDB mapper
 * uses to create an instance before filling it.
 */
@DynamoDBTable(tableName = "eew_history")
data class EewHistoryData(
	@DynamoDBHashKey(attributeName = "partition_id") @DynamoDBAttribute(attributeName = "partition_id") var partitionId: String = "",
	@DynamoDBRangeKey(attributeName = "timestamp") @DynamoDBAttribute(attributeName = "timestamp") var timestamp: Long = 0L,
	@DynamoDBAttribute(attributeName = "report_id") var reportId: String = "",
	@DynamoDBAttribute(attributeName = "origin_time") var originTime: String = "",
	@DynamoDBAttribute(attributeName = "region_name") var regionName: String = "",
	@DynamoDBAttribute(attributeName = "region_name_en") var regionNameEn: String = "",
	@DynamoDBAttribute(attributeName = "magnitude") var magnitude: Float = 0F,
	@DynamoDBAttribute(attributeName = "depth") var depth: Int = 0,
	@DynamoDBAttribute(attributeName = "latitude") var latitude: Float = 0F,
	@DynamoDBAttribute(attributeName = "longitude") var longitude: Float = 0F,
	@DynamoDBAttribute(attributeName = "calcintensity") var calcintensity: String = "",
	@DynamoDBAttribute(attributeName = "end_time") var endTime: String = "",
	@DynamoDBAttribute(attributeName = "video_id") var videoId: String = "",
	@DynamoDBAttribute(attributeName = "created") var created: String = "",
	@DynamoDBAttribute(attributeName = "modified") var modified: String = "",
	@get:DynamoDBAttribute(attributeName = "is_cancel") var isCancel: Boolean = false,
	@get:DynamoDBAttribute(attributeName = "is_training") var isTraining: Boolean = false
) {
	fun log(tag: String, preStr: String) {
	}

	fun getHistoryText(context: Context) : String {
		// Only the four upper and lower 5 and 6 values and the unknown value are swapped for
		// resource strings; any other value, such as "4", is shown as stored.
		val intensityJapanese: String = when (calcintensity) {
			"6強" -> context.resources.getString(R.string.Upper6)
			"6弱" -> context.resources.getString(R.string.Lower6)
			"5強" -> context.resources.getString(R.string.Upper5)
			"5弱" -> context.resources.getString(R.string.Lower5)
			"不明" -> context.resources.getString(R.string.unknown)
			else -> calcintensity
		}

		// A cancel label takes precedence over a training label, and with neither flag set there
		// is no prefix. A default locale whose string contains "ja" or "zh" shows regionName; any
		// other locale shows regionNameEn. For example, magnitude 5.3 and depth 10 give " M5.3 "
		// followed by the depth label, then "10km ".
		return ((if (isCancel) context.resources.getString(R.string.report_cancel) + " " else if (isTraining) context.resources.getString(R.string.report_training) + " " else "") +
				originTime + " " +
				if (Locale.getDefault().toString().contains(Locale.JAPANESE.toString())) regionName else if (Locale.getDefault().toString().contains(Locale.CHINESE.toString())) regionName else regionNameEn) +
				" M" + magnitude + " " +
				context.resources.getString(R.string.depth) + depth + "km " +
				context.resources.getString(R.string.calcintensity) + intensityJapanese + " " +
				latitude + "N " +
				longitude + "E"
	}
}
