/*
 * Keeps process-wide state and helpers for push notifications through Amazon SNS,
 * earthquake-history queries against DynamoDB, Android notification channels, keeping the screen
 * awake and preference summaries. The SNS client and the DynamoDB mapper are built lazily on first
 * use and share one Cognito credentials provider cached in this object, so whichever of
 * getSNSClient2 or getDynamoDBMapper runs first creates it. For endpoints, buildCustomUserData
 * turns notificationEnabled and appVersion into JSON that createEndpoint or
 * updateEndpointAttributes send, findEndpointByToken pages through registered endpoints, and
 * saveEndpointArn keeps the ARN in memory and in default preferences. createChannel and
 * setNotificationToneSummary read and replace the same stored current-channel id. The summary
 * setters map stored string values to labels and write the value back.
 */
package app.ui

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.QueryResultPage
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient
import com.amazonaws.services.dynamodbv2.model.AttributeValue
import com.amazonaws.services.dynamodbv2.model.ComparisonOperator
import com.amazonaws.services.dynamodbv2.model.Condition
import com.amazonaws.services.sns.AmazonSNSClient
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult
import com.amazonaws.services.sns.model.Endpoint
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest
import com.amazonaws.services.sns.model.GetEndpointAttributesResult
import com.amazonaws.services.sns.model.ListEndpointsByPlatformApplicationRequest
import com.amazonaws.services.sns.model.ListEndpointsByPlatformApplicationResult
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest
import net.beltatro.KiKNetViewPkg.EewHistoryData
import net.beltatro.KiKNetViewPkg.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.state.StateHolder

object PushHelper {
    //静的メンバ　ここから

    @JvmField var settingsPrefs: SharedPreferences? = null
    @JvmField var settingsPrefsEditor: SharedPreferences.Editor? = null
    @JvmField var sharedPrefs: SharedPreferences? = null
    @JvmField var sharedPrefsEditor: SharedPreferences.Editor? = null
    /**
     * Read by applyKeepScreenOn to decide whether the window flags and wake lock are added or
     * cleared.
     */
    @JvmField var keepScreenOn: Boolean = false
    @JvmField var toast: Toast? = null
    @JvmField var stateHolder: StateHolder? = null

    /**
     * Shared by getSNSClient2 and getDynamoDBMapper; once created it is reused by both, so both
     * clients carry the same Cognito identity.
     */
    @JvmField var credentialsProvider: CognitoCachingCredentialsProvider? = null
    /**
     * Lazily created by getSNSClient2 and reused for every SNS call in this object.
     */
    @JvmField var snsClient: AmazonSNSClient? = null
    @JvmField var dynamoDbClient: AmazonDynamoDBClient? = null
    /**
     * Built once by getDynamoDBMapper on top of dynamoDbClient.
     */
    @JvmField var dynamoDbMapper: DynamoDBMapper? = null
    /**
     * Cached so the lock acquired by one applyKeepScreenOn call is the same one a later call
     * releases.
     */
    @JvmField var wakeLock: PowerManager.WakeLock? = null

    /**
     * Goes into the custom user data JSON, and in updateEndpointAttributes decides whether the
     * endpoint's Enabled attribute is written.
     */
    @JvmField var notificationEnabled: Boolean = true
    @JvmField var intensityIndex: Int = 0
    @JvmField var channelIndex: Int = 0
    @JvmField var displayIndex: Int = 0
    @JvmField var refreshIndex: Int = 0
    /**
     * Sent as "appVer" in the custom user data JSON.
     */
    @JvmField var appVersion: String? = null
    @JvmField var lastRefreshTime: Long = 0
    @JvmField var isActive: Boolean = false
    /**
     * In-memory copy of the ARN, set together with the stored preference by saveEndpointArn.
     */
    @JvmField var endpointArn: String? = null
    /**
     * Checked by isKnownServer; the default is one of the two values it accepts.
     */
    @JvmField var serverUrl: String = "http://www.kmoni.bosai.go.jp/"

    //静的メンバ　ここまで
    @JvmStatic fun buildCustomUserData(): String {
        var customJson = ""
        var jsonArray = JSONArray()
        var jsonObject = JSONObject()
        try {
            jsonObject.put("isNotification", notificationEnabled)
            jsonObject.put("appVer", appVersion)
            jsonArray.put(jsonObject)
            customJson = jsonArray.toString()
        } catch (je: JSONException) {
            customJson = ""
            je.message
        }
        return customJson
    }

    /**
     * Reads the endpoint's current attributes and writes only what differs. If the read throws or
     * yields null, it returns without changing anything. An update is needed when the server's
     * CustomUserData is set and differs from customUserData, when it is empty while customUserData
     * is not, or when notifications are wanted but the server reports Enabled "false". Enabled is
     * written before CustomUserData, and each goes in its own request.
     */
    @JvmStatic fun updateEndpointAttributes(context: Context, endpointArn: String, customUserData: String) {
        var getEndpointAttributesResult: GetEndpointAttributesResult
        try {
            val request: GetEndpointAttributesRequest = GetEndpointAttributesRequest()
            request.setEndpointArn(endpointArn)
            getEndpointAttributesResult =
                getSNSClient2(context!!).getEndpointAttributes(request)
            if (getEndpointAttributesResult == null) {
                return
            }
        } catch (ae: Exception) {
            ae.message
            return
        }
        val enabled = getEndpointAttributesResult!!.getAttributes().get(("Enabled"))
        // True only when the app wants notifications on and the server has them off; turning
        // notifications off locally never sets this flag.
        val isEnableChanged = notificationEnabled && enabled == "false"

        val customUserDataServer =
            getEndpointAttributesResult!!.getAttributes().get(("CustomUserData"))
        // Example: server "[{\"isNotification\":false}]" and local "[{\"isNotification\":true}]"
        // are both non-empty and differ, so an update is needed.
        var needUpdate =
            !(customUserDataServer.isNullOrEmpty()) && customUserDataServer != customUserData
        needUpdate =
            needUpdate or ((customUserDataServer.isNullOrEmpty() && !customUserData.isEmpty()))
        if (needUpdate || isEnableChanged) {
            // Enabled is sent only inside this branch, so the value written is always "true". If
            // this request throws, the method returns before CustomUserData is attempted.
            if (notificationEnabled) {
                try {
                    val request: SetEndpointAttributesRequest = SetEndpointAttributesRequest()
                    request.setEndpointArn(endpointArn)
                    request.addAttributesEntry("Enabled", if (notificationEnabled) "true" else "false")
                    getSNSClient2(context!!).setEndpointAttributes(request)
                } catch (e: Exception) {
                    if (e.message == null) {
                        e.toString()
                    }
                    return
                }
            }
            // Empty custom data is never written, even when needUpdate was set because the server
            // copy differs; failures here are swallowed.
            if (!customUserData.isEmpty()) {
                try {
                    val request: SetEndpointAttributesRequest = SetEndpointAttributesRequest()
                    request.setEndpointArn(endpointArn)
                    request.addAttributesEntry("CustomUserData", customUserData)
                    getSNSClient2(context!!).setEndpointAttributes(request)
                } catch (e: Exception) {
                    if (e.message == null) {
                        e.toString()
                    }
                }
            }
        }
    }

    /**
     * Creates a notification channel, giving a sounding channel an id that includes the ringtone
     * title. imp only selects the branch: an importance outside 2..4 takes the sounding branch as
     * 3, but the channel is still constructed with the raw importance argument. For example,
     * importance 5 gives imp 3, so the channel gets sound, lights and vibration and is created
     * with importance 5.
     */
    @JvmStatic fun createChannel(
        context: Context,
        channelId: String,
        channelName: String,
        importance: Int,
        soundUriStr: String?
    ) {
        // An empty id cannot name a channel, so nothing is created.
        if (channelId.isEmpty()) return
        var channelId = channelId

        val notifyManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The id of the sounding channel most recently recorded by this method or
        // setNotificationToneSummary, or null if none has been.
        val currChannelId: String? = sp!!.getString((context.getString(R.string.current_default_channel_key))
            ,null)
        var imp = if (importance in 2..4) importance else 3
        var channel: NotificationChannel? = null
        var soundUri: Uri? = null
        // Android ignores sound changes on an existing channel, so a new tone needs a new channel
        // id; base "alerts" with tone title "Bell" becomes "alerts_Bell".
        if (imp >= 3) {
            try {
                // "DEFAULT" or an empty string stands for the system default notification sound;
                // an unparseable string falls back to that default as well.
                soundUri =
                    if (soundUriStr.isNullOrEmpty() || soundUriStr == "DEFAULT") RingtoneManager.getDefaultUri(
                        RingtoneManager.TYPE_NOTIFICATION
                    ) else Uri.parse(soundUriStr)
            } catch (e: Exception) {
                e.toString()
                soundUri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            }
            val ringtone: Ringtone? = soundUri?.let { RingtoneManager.getRingtone(context, it) }
            val ringName: String? = ringtone?.getTitle(context)
            if(!(ringName.isNullOrEmpty())) channelId += "_" + ringName
            // If a channel with this id exists and is already the recorded current one, nothing
            // more is done. If it exists but is not the recorded one, it is deleted and recreated
            // below; if it does not exist, it is created.
            if (notifyManager.getNotificationChannel(channelId) == null || channelId != currChannelId) {
                if (notifyManager.getNotificationChannel(channelId) != null && channelId != currChannelId)
                    notifyManager.deleteNotificationChannel(channelId)
            } else {
                return;
            }
        } else {
            // A silent channel keeps its plain id and is created only when absent; it is never
            // recorded as the current channel.
            if(notifyManager.getNotificationChannel(channelId) != null) return
        }
        channel = NotificationChannel(channelId, channelName, importance)
        if (imp >= 3) {
            channel?.setLightColor(Color.GREEN!!)
            channel?.enableLights(true)
            channel?.lockscreenVisibility =
                Notification.VISIBILITY_PUBLIC
            channel?.enableVibration(true)
            channel?.setShowBadge(true)
            channel?.setSound(soundUri!!, channel?.audioAttributes)
        } else {
            // A null sound keeps the channel silent.
            channel?.setSound(
                null, channel.audioAttributes
            )
        }
        notifyManager.createNotificationChannel(channel!!)
        // Only sounding channels are recorded, so the stored id always refers to a channel created
        // with sound.
        if (imp >= 3) {
            sp!!.edit().putString(
                context.getString(R.string.current_default_channel_key)
                , channelId
            )
                .apply()
        }
    }

    /**
     * Registers the device token with the platform application and returns the SNS result,
     * including the new endpoint's ARN. Custom data is attached only when non-empty. No exception
     * is caught here, so SNS failures reach the caller.
     */
    @JvmStatic fun createEndpoint(
        context: Context,
        gcmToken: String,
        customUserData: String
    ): CreatePlatformEndpointResult {
        val request: CreatePlatformEndpointRequest = CreatePlatformEndpointRequest()
        request.setPlatformApplicationArn("YOUR_SNS_PLATFORM_APPLICATION_ARN")
        request.setToken(gcmToken)
        if (!customUserData.isEmpty()) request.setCustomUserData(customUserData)
        return getSNSClient2(context)!!.createPlatformEndpoint(request)
    }

    /**
     * On API 33 and later the PackageInfoFlags overload is used, and older versions use the
     * int-flag overload. A null versionName becomes "". A NameNotFoundException is rethrown as a
     * RuntimeException.
     */
    @JvmStatic fun getAppVersionName(context: Context): String {
        try {
            val packageInfo = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
                else -> context.packageManager.getPackageInfo(context.packageName, 0)
            }
            return packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Builds the chain credentials provider, then client, then mapper, creating only the missing
     * links. An existing provider, for example one made by getSNSClient2, is reused. The client is
     * pinned to AP_NORTHEAST_1, the same region as the Cognito pool.
     */
    @JvmStatic fun getDynamoDBMapper(context: Context): DynamoDBMapper {
        if (dynamoDbMapper == null) {
            if (dynamoDbClient == null) {
                if (credentialsProvider == null) {
                    val poolId = "YOUR_COGNITO_IDENTITY_POOL_ID"
                    // Create a new credentials provider
                    credentialsProvider =
                        CognitoCachingCredentialsProvider(context, poolId, Regions.AP_NORTHEAST_1)
                }
                dynamoDbClient = AmazonDynamoDBClient(credentialsProvider)
                dynamoDbClient!!.setRegion(Region.getRegion(Regions.AP_NORTHEAST_1))
            }
            dynamoDbMapper = DynamoDBMapper.builder()
                .dynamoDBClient(dynamoDbClient!!)
                .build()
        }
        return dynamoDbMapper!!
    }

    /**
     * Returns one page of at most 50 EewHistoryData items for partitionId, newest first
     * (scanIndexForward false), whose numeric timestamp is strictly less than maxTime. Because the
     * bound is strict, passing the oldest timestamp of one page as the next maxTime returns the
     * following older page without repeating that item.
     */
    @JvmStatic fun queryEewHistory(
        context: Context,
        maxTime: Long,
        partitionId: String
    ): QueryResultPage<EewHistoryData> {
        var data: EewHistoryData? = EewHistoryData()
        // The mapper takes the hash key from a template object; only partitionId is set on it.
        data!!.partitionId = partitionId

        var result: QueryResultPage<EewHistoryData>? = null
        result = getDynamoDBMapper(context)!!.queryPage(
            EewHistoryData::class.java, DynamoDBQueryExpression<EewHistoryData>()
                .withLimit(50)
                .withScanIndexForward(false)
                .withHashKeyValues(data)
                .withRangeKeyCondition(
                    "timestamp",
                    Condition()
                        .withComparisonOperator(ComparisonOperator.LT.toString())
                        .withAttributeValueList((AttributeValue().withN(maxTime.toString())))
                )
        )
        return result!!
    }

    /**
     * Scans every endpoint of the platform application page by page, following NextToken, and
     * returns the first whose Token attribute equals gcmToken, or null once the pages run out.
     * Each page is a separate SNS call. A null context throws at the !! before any request is
     * made.
     */
    @JvmStatic fun findEndpointByToken(context: Context?, gcmToken: String): Endpoint? {
        var endpointRequest: ListEndpointsByPlatformApplicationRequest =
            ListEndpointsByPlatformApplicationRequest()
        endpointRequest.setPlatformApplicationArn("YOUR_SNS_PLATFORM_APPLICATION_ARN")
        var results: ListEndpointsByPlatformApplicationResult
        var shouldContinue = false

        do {
            // Reset on every page so the loop stops after a page that carries no NextToken.
            shouldContinue = false
            results = getSNSClient2(context!!).listEndpointsByPlatformApplication(endpointRequest)
            for (info in results!!.getEndpoints()) {
                var extrInfo: String? = info.getAttributes().get(("Token"))
                if (extrInfo == gcmToken) {
                    return info
                }
            }
            if (!(results.getNextToken().isNullOrEmpty())) {
                endpointRequest = endpointRequest.withNextToken(results.getNextToken())
                shouldContinue = true
            }
        } while (shouldContinue)
        return null
    }

    /**
     * Returns the stored notification tone URI string, or "DEFAULT" when none is stored. The
     * channel helpers map "DEFAULT" to the system default notification sound.
     */
    @JvmStatic fun getNotificationTone(context: Context): String {
        val sharedPref: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
        var soundUriStr: String? = "DEFAULT"
        soundUriStr =
            sharedPref?.getString(context.getString(R.string.NOTIFICATION_TONE_KEY), "DEFAULT")

        return soundUriStr ?: "DEFAULT"
    }

    /**
     * Lazily creates the SNS client with the shared credentials provider, creating the provider
     * first if needed, and pins it to AP_NORTHEAST_1. Later calls return the cached client.
     */
    @JvmStatic fun getSNSClient2(context: Context): AmazonSNSClient {
        if (snsClient == null) {
            if (credentialsProvider == null) {
                val poolId = "YOUR_COGNITO_IDENTITY_POOL_ID"
                // Create a new credentials provider
                credentialsProvider =
                    CognitoCachingCredentialsProvider(context, poolId, Regions.AP_NORTHEAST_1)
            }
            snsClient = AmazonSNSClient(credentialsProvider!!)
            snsClient!!.setRegion(Region.getRegion(Regions.AP_NORTHEAST_1))
        }
        return snsClient!!
    }

    /**
     * "0" selects the white-background label and any other value the black one; the value is
     * stored exactly as given.
     */
    @JvmStatic fun setThemeSummary(
        prefActivity: FragmentActivity,
        themePref: ListPreference,
        stringValue: String
    ) {
        if (stringValue == "0") {
            themePref.setSummary(prefActivity.getText(R.string.back_white))
        } else {
            themePref.setSummary(prefActivity.getText(R.string.back_black))
        }
        themePref.setValue(stringValue)
    }

    /**
     * Keeps the in-memory field and the stored preference in step; apply() writes the preference
     * asynchronously.
     */
    @JvmStatic fun saveEndpointArn(context: Context, endpointArn: String) {
        this.endpointArn = endpointArn
        val sharedPref: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)
        sharedPref.edit()
            .putString(context.getString(R.string.ENDPOINT_ARN_KEY), endpointArn).apply()
    }

    /**
     * Reuses the cached wake lock or creates a partial one, which keeps the CPU running, while
     * FLAG_KEEP_SCREEN_ON keeps the display on while this window is visible. For example, a call
     * with keepScreenOn true acquires the lock, and a later call with false finds the same lock in
     * the field and releases it. The lock is acquired without a timeout, so it stays held until
     * such a release.
     */
    @JvmStatic fun applyKeepScreenOn(activity: Activity) {
        var wakeLock = this.wakeLock ?:
        (activity.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "KiKNetView::MyWakelockTag")
        if (keepScreenOn) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (wakeLock != null && !(wakeLock.isHeld))
                wakeLock.acquire();
            // Below API 27 the show-when-locked behaviour needs the window flag; from 27 on the
            // Activity method is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            } else {
                activity.setShowWhenLocked(true);
            }
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            } else {
                activity?.setShowWhenLocked(false);
            }
            if (wakeLock != null && wakeLock.isHeld)
                wakeLock.release();
        }
        // Stored back even when just created, so the next call can release it.
        this.wakeLock = wakeLock
    }

    /**
     * Values "0" to "19" choose the label for the same number that getMapKey uses, e.g. "2" gives
     * the borehole acmap label and getMapKey(2) gives "acmap_b". Any other value shows the "0"
     * label but is stored unchanged.
     */
    @JvmStatic fun setMapTypeSummary(
        prefActivity: FragmentActivity,
        mapTypePref: ListPreference,
        stringValue: String
    ) {
        when (stringValue) {
            "0" -> mapTypePref.setSummary(prefActivity.getText(R.string.surface_acmap))
            "1" -> mapTypePref.setSummary(prefActivity.getText(R.string.surface_jmap))
            "2" -> mapTypePref.setSummary(prefActivity.getText(R.string.borehole_acmap))
            "3" -> mapTypePref.setSummary(prefActivity.getText(R.string.borehole_jmap))
            "4" -> mapTypePref.setSummary(prefActivity.getText(R.string.surface_vcmap))
            "5" -> mapTypePref.setSummary(prefActivity.getText(R.string.surface_dcmap))
            "6" -> mapTypePref.setSummary(prefActivity.getText(R.string.surface_rsp0125))
            "7" -> mapTypePref.setSummary(prefActivity.getText(R.string.surface_rsp0250))
            "8" -> mapTypePref.setSummary(prefActivity.getText(R.string.surface_rsp0500))
            "9" -> mapTypePref.setSummary(prefActivity.getText(R.string.surface_rsp1000))
            "10" -> mapTypePref.setSummary(prefActivity.getText(R.string.surface_rsp2000))
            "11" -> mapTypePref.setSummary(prefActivity.getText(R.string.surface_rsp4000))
            "12" -> mapTypePref.setSummary(prefActivity.getText(R.string.borehole_vcmap))
            "13" -> mapTypePref.setSummary(prefActivity.getText(R.string.borehole_dcmap))
            "14" -> mapTypePref.setSummary(prefActivity.getText(R.string.borehole_rsp0125))
            "15" -> mapTypePref.setSummary(prefActivity.getText(R.string.borehole_rsp0250))
            "16" -> mapTypePref.setSummary(prefActivity.getText(R.string.borehole_rsp0500))
            "17" -> mapTypePref.setSummary(prefActivity.getText(R.string.borehole_rsp1000))
            "18" -> mapTypePref.setSummary(prefActivity.getText(R.string.borehole_rsp2000))
            "19" -> mapTypePref.setSummary(prefActivity.getText(R.string.borehole_rsp4000))
            else -> mapTypePref.setSummary(prefActivity.getText(R.string.surface_acmap))
        }

        mapTypePref.setValue(stringValue)
    }

    /**
     * Shows the chosen tone's title as the summary and leaves the summary unchanged when no title
     * is found. On API 26 and later it then rebuilds the default channel for the new tone. It
     * copies importance, lights, lockscreen visibility, vibration and badge from the recorded
     * current channel before deleting it, so settings the user changed on that channel carry over.
     */
    @JvmStatic fun setNotificationToneSummary(
        prefActivity: FragmentActivity,
        tonePref: Preference,
        soundUriStrGiven: String
    ) {
        var soundUriStr: String? = soundUriStrGiven
        var soundUri: Uri? = null;
        try {
            soundUri =
                if (soundUriStr.isNullOrEmpty() || soundUriStr == "DEFAULT") RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION
                ) else Uri.parse(soundUriStr)
        } catch (e: Exception) {
            e.toString()
            soundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }
        val ringtone = soundUri?.let {
            RingtoneManager.getRingtone(
                prefActivity,
                it
            )
        }
        val ringName = ringtone?.getTitle(prefActivity)
        if (!(ringName.isNullOrEmpty()))
            tonePref.summary = ringName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            var channelId = prefActivity.getString(R.string.default_channel)
            val channelName = prefActivity.getString(R.string.default_notification)
            if (channelId.isEmpty()) return
            val notifyManager: NotificationManager =
                prefActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var sp = PreferenceManager.getDefaultSharedPreferences(prefActivity);
            var currChannelId = sp!!.getString(
                prefActivity.getString(R.string.current_default_channel_key)
                , null
            )
            lateinit var channel: NotificationChannel;
            // Defaults for when no recorded channel exists; they match what createChannel's
            // sounding branch sets.
            var importance = 3
            var lightColor = Color.GREEN;
            var enableLight = true;
            var lockScreenVisibility = Notification.VISIBILITY_PUBLIC
            var enableVibration = true
            var showBadge = true
            // The recorded channel is deleted only after its settings are copied.
            if (!(currChannelId.isNullOrEmpty()) && notifyManager.getNotificationChannel(currChannelId) != null) {
                val oldChannel = notifyManager.getNotificationChannel(currChannelId)
                if (oldChannel != null) {
                    importance = oldChannel.importance
                    lightColor = oldChannel.lightColor
                    enableLight = oldChannel.shouldShowLights()
                    lockScreenVisibility = oldChannel.lockscreenVisibility
                    enableVibration = oldChannel.shouldVibrate()
                    showBadge = oldChannel.canShowBadge()
                    notifyManager.deleteNotificationChannel(currChannelId)
                }
            }
            // Only importance 3 or higher gets a replacement channel. The id is built with the
            // same "_" + title suffix as createChannel, so both methods agree on which channel is
            // current.
            if (importance >= 3) {
                val ringtone2 = RingtoneManager.getRingtone(
                    prefActivity,
                    soundUri
                )
                val ringName2 = ringtone2?.getTitle(prefActivity)
                if (!(ringName2.isNullOrEmpty()))
                    channelId += "_" + ringName2
                // The new id is recorded before the channel is created.
                sp!!.edit().putString(
                    prefActivity.getString(R.string.current_default_channel_key)
                    , channelId
                ).apply()
                // Configure the notification channel.
                channel = NotificationChannel(
                    channelId,
                    channelName,
                    importance
                );
                channel.setLightColor(lightColor)
                channel.enableLights(enableLight)
                channel.setLockscreenVisibility(lockScreenVisibility)
                channel.enableVibration(enableVibration)
                channel.setShowBadge(showBadge)
                channel.setSound(soundUri, channel.audioAttributes)
                notifyManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * The first URL shows the 2-second title. The second URL, and any other value, shows the
     * 1-second title; other values are replaced by the second URL as the stored value.
     */
    @JvmStatic fun setServerSummary(
        prefActivity: FragmentActivity,
        serverPref: ListPreference,
        strValue: String
    ) {
        if (strValue == "https://mirror-server.example/") {
            serverPref.setSummary(prefActivity.getText(R.string.server2_2sec_title))
            serverPref.setValue(strValue)
        } else if (strValue == "http://www.kmoni.bosai.go.jp/") {
            serverPref.setSummary(prefActivity.getText(R.string.server_1sec_title))
            serverPref.setValue(strValue)
        } else {
            serverPref.setSummary(prefActivity.getText(R.string.server_1sec_title))
            serverPref.setValue("http://www.kmoni.bosai.go.jp/")
        }
    }

    /**
     * Accepts "0" to "-10" in steps of 2, each with its own label; any other value is stored as
     * "-2" and shows its label.
     */
    @JvmStatic fun setSyncSummary(prefActivity: FragmentActivity, syncPref: ListPreference, stringValue: String) {
        when (stringValue) {
            "0" -> {
                syncPref.setSummary(prefActivity.getText(R.string.sync_0sec))
                syncPref.setValue(stringValue)
            }
            "-2" -> {
                syncPref.setSummary(prefActivity.getText(R.string.sync_2sec))
                syncPref.setValue(stringValue)
            }
            "-4" -> {
                syncPref.setSummary(prefActivity.getText(R.string.sync_4sec))
                syncPref.setValue(stringValue)
            }
            "-6" -> {
                syncPref.setSummary(prefActivity.getText(R.string.sync_6sec))
                syncPref.setValue(stringValue)
            }
            "-8" -> {
                syncPref.setSummary(prefActivity.getText(R.string.sync_8sec))
                syncPref.setValue(stringValue)
            }
            "-10" -> {
                syncPref.setSummary(prefActivity.getText(R.string.sync_10sec))
                syncPref.setValue(stringValue)
            }
            else -> {
                syncPref.setSummary(prefActivity.getText(R.string.sync_2sec))
                syncPref.setValue("-2")
            }
        }
    }

    /**
     * Numbers 1 to 19 map to the keys listed; 0 and any number outside 1..19 give "acmap_s". A
     * "_b" or "_s" suffix matches the borehole or surface label that setMapTypeSummary shows for
     * the same number.
     */
    @JvmStatic fun getMapKey(type: Int): String {
        when(type) {
            1 -> return "jma_s"
            2 -> return "acmap_b"
            3 -> return "jma_b"
            4 -> return "vcmap_s"
            5 -> return "dcmap_s"
            6 -> return "rsp0125_s"
            7 -> return "rsp0250_s"
            8 -> return "rsp0500_s"
            9 -> return "rsp1000_s"
            10 -> return "rsp2000_s"
            11 -> return "rsp4000_s"
            12 -> return "vcmap_b"
            13 -> return "dcmap_b"
            14 -> return "rsp0125_b"
            15 -> return "rsp0250_b"
            16 -> return "rsp0500_b"
            17 -> return "rsp1000_b"
            18 -> return "rsp2000_b"
            19 -> return "rsp4000_b"
        }
        return "acmap_s"
    }

    /**
     * True only for an exact match with one of the two strings, so a URL without the trailing
     * slash gives false. The other value accepted by setServerSummary is not among them, so it
     * also gives false.
     */
    @JvmStatic fun isKnownServer(): Boolean {
        if( serverUrl == "http://www.kmoni.bosai.go.jp/" ||
                serverUrl == "http://realtime-earthquake-monitor.bosai.go.jp/")
            return true
        else return false
    }

}
