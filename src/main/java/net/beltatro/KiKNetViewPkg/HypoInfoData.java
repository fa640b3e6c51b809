/*
 * Data model for one report: identifiers, times, region, coordinates, depth, magnitude, intensity
 * and status flags, with a nested auth result and security block. The SerializedName annotations
 * map snake_case JSON keys to these fields for Gson; fields without one use their own names as
 * keys. Every value is kept as a string except the three flags, so no numeric parsing happens
 * here. With Gson, a key absent from the JSON leaves the string null and the flag false.
 */
package net.beltatro.KiKNetViewPkg;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class HypoInfoData {
   /**
    * Every value apart from the three flags and the two nested blocks is stored as raw text.
    */
   @SerializedName("report_id")
   private String reportId;
   @SerializedName("report_num")
   private String reportNum;
   @SerializedName("report_time")
   private String reportTime;
   @SerializedName("region_code")
   private String regionCode;
   @SerializedName("region_name")
   private String regionName;
   /**
    * No SerializedName on these four, so the JSON keys are the field names themselves.
    */
   private String longitude;
   private String latitude;
   private String depth;
   private String calcintensity;
   @SerializedName("origin_time")
   private String originTime;
   @SerializedName("request_time")
   private String requestTime;
   @SerializedName("request_hypo_type")
   private String requestHypoType;
   /**
    * The flags default to false when their keys are missing.
    */
   @SerializedName("is_final")
   private boolean isFinal;
   @SerializedName("is_cancel")
   private boolean isCancel;
   @SerializedName("is_training")
   private boolean isTraining;
   /**
    * The JSON key is spelled magunitude; the Java name differs, so the annotation is what binds
    * them.
    */
   @SerializedName("magunitude")
   private String magnitude;
   /**
    * Read as plain text; the text view compares it with a fixed literal to choose the warning
    * style.
    */
   private String alertflg;
   /**
    * Both nested blocks may be null when their keys are absent.
    */
   private HypoInfoData.Result result;
   private HypoInfoData.Security security;

   /**
    * Both arguments must be non-null, otherwise Intrinsics throws; the nested getters are only
    * called when their block exists.
    */
   public final void log(String tag, String preStr) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(preStr, "preStr");
      HypoInfoData.Result currentResult = this.result;
      if (currentResult != null) {
         currentResult.getStatus();
      }

      currentResult = this.result;
      if (currentResult != null) {
         currentResult.getMessage();
      }

      currentResult = this.result;
      if (currentResult != null) {
         currentResult.isAuth();
      }

      HypoInfoData.Security currentSecurity = this.security;
      if (currentSecurity != null) {
         currentSecurity.getRealm();
      }

      currentSecurity = this.security;
      if (currentSecurity != null) {
         currentSecurity.getHash();
      }

   }

   public final String getReportId() {
      return this.reportId;
   }

   public final String getReportNum() {
      return this.reportNum;
   }

   public final String getReportTime() {
      return this.reportTime;
   }

   public final String getRegionCode() {
      return this.regionCode;
   }

   public final String getRegionName() {
      return this.regionName;
   }

   public final String getLongitude() {
      return this.longitude;
   }

   public final String getLatitude() {
      return this.latitude;
   }

   public final String getMagnitude() {
      return this.magnitude;
   }

   public final String getDepth() {
      return this.depth;
   }

   public final String getCalcintensity() {
      return this.calcintensity;
   }

   public final String getOriginTime() {
      return this.originTime;
   }

   public final String getRequestTime() {
      return this.requestTime;
   }

   public final String getRequestHypoType() {
      return this.requestHypoType;
   }

   public final boolean isFinal() {
      return this.isFinal;
   }

   public final boolean isCancel() {
      return this.isCancel;
   }

   public final boolean isTraining() {
      return this.isTraining;
   }

   public final String getAlertflg() {
      return this.alertflg;
   }

   public final HypoInfoData.Result getResult() {
      return this.result;
   }

   public final HypoInfoData.Security getSecurity() {
      return this.security;
   }

   public final void setReportId(String reportId) {
      this.reportId = reportId;
   }

   public final void setReportNum(String reportNum) {
      this.reportNum = reportNum;
   }

   public final void setReportTime(String reportTime) {
      this.reportTime = reportTime;
   }

   public final void setRegionCode(String regionCode) {
      this.regionCode = regionCode;
   }

   public final void setRegionName(String regionName) {
      this.regionName = regionName;
   }

   public final void setLongitude(String longitude) {
      this.longitude = longitude;
   }

   public final void setLatitude(String latitude) {
      this.latitude = latitude;
   }

   public final void setMagnitude(String magnitude) {
      this.magnitude = magnitude;
   }

   public final void setDepth(String depth) {
      this.depth = depth;
   }

   public final void setCalcintensity(String calcintensity) {
      this.calcintensity = calcintensity;
   }

   public final void setOriginTime(String originTime) {
      this.originTime = originTime;
   }

   public final void setRequestTime(String requestTime) {
      this.requestTime = requestTime;
   }

   public final void setRequestHypoType(String requestHypoType) {
      this.requestHypoType = requestHypoType;
   }

   public final void setFinal(boolean isFinal) {
      this.isFinal = isFinal;
   }

   public final void setCancel(boolean isCancel) {
      this.isCancel = isCancel;
   }

   public final void setTraining(boolean isTraining) {
      this.isTraining = isTraining;
   }

   public final void setAlertflg(String alertflg) {
      this.alertflg = alertflg;
   }

   public final void setResult(HypoInfoData.Result result) {
      this.result = result;
   }

   public final void setSecurity(HypoInfoData.Security security) {
      this.security = security;
   }

   /**
    * Nested result block holding a status, a message and an is_auth flag.
    */
   public static final class Result {
      private String status;
      private String message;
      /**
       * False when the key is absent from the JSON.
       */
      @SerializedName("is_auth")
      private boolean isAuth;

      public final String getStatus() {
         return this.status;
      }

      public final String getMessage() {
         return this.message;
      }

      public final boolean isAuth() {
         return this.isAuth;
      }

      public final void setStatus(String status) {
         this.status = status;
      }

      public final void setMessage(String message) {
         this.message = message;
      }

      public final void setAuth(boolean isAuth) {
         this.isAuth = isAuth;
      }
   }

   /**
    * Nested block with realm and hash strings, both null when missing.
    */
   public static final class Security {
      private String realm;
      private String hash;

      public final String getRealm() {
         return this.realm;
      }

      public final String getHash() {
         return this.hash;
      }

      public final void setRealm(String realm) {
         this.realm = realm;
      }

      public final void setHash(String hash) {
         this.hash = hash;
      }
   }
}
