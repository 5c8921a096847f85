/*
 * Adapts the ASSA ABLOY Mobile Keys SDK to the app's digital-key provider protocol, turning SDK
 * callbacks into calls on a DigitalKeyProviderOutputProtocol. initData must run first: it stores
 * the output sink and the shared static context, initializes the SDK singleton once, builds the
 * scan configuration, and registers this object for reader connection events. startProcess and
 * setInvitationCode start SDK transactions whose results come back through this object's
 * MobileKeysCallback methods and end as startupCompleted or a failure call. activateKeyWithIndex
 * starts foreground BLE scanning after Bluetooth and automatic-time checks, and
 * onReaderConnectionClosed turns the lock's status payload into a granted or rejected result.
 */
package com.solrebex.digitalkey.Providers;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanMode;
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger;
import com.assaabloy.mobilekeys.common.tools.HexUtils;
import com.solrebex.digitalkey.BuildConfig;
import com.solrebex.digitalkey.DigitalKeyProviderInputProtocol;
import com.solrebex.digitalkey.DigitalKeyProviderOutputProtocol;
import com.solrebex.digitalkey.Function.Function_Bluetooth;
import com.solrebex.digitalkey.Function.Function_Time;
import com.solrebex.digitalkey.Model.DigitalKeyEntity;
import com.solrebex.digitalkey.Values.ValuesKey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.weex.WXEnvironment;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance fills several SDK roles at once (reader listener, transaction callback, API
 * facade), so the SDK calls back into this same object and all results leave through
 * digitalKeyProviderOutputProtocol.
 */
public class DigitalKeyAssaabloyManager extends DigitalKeyProviderInputProtocol
        implements MobileKeysApiFacade,
                   ReaderConnectionListener,
                   ClosestLockTrigger.LockInRangeListener,
                   MobileKeysCallback,
                   MobileKeysApiFactory {


    /**
     * Static and shared by all instances; set in initData and read by startScanning, the auto-time
     * check and the tap trigger built in initializeMobileKeysApi.
     */
    public static Context context;
    /**
     * Null until initData runs; every success and failure report goes through it, so callbacks
     * that arrive before initData would have nowhere to report.
     */
    DigitalKeyProviderOutputProtocol digitalKeyProviderOutputProtocol = null;

    /**
     * Built once in initializeMobileKeysApi and handed to the SDK at initialization; startScanning
     * changes its timeout and RSSI sensitivity afterwards.
     */
    private ScanConfiguration  scanConfiguration;
    private ReaderConnectionCallback readerConnectionCallback;
    private ReaderConnectionController readerConnectionController;
    private MobileKeys mobileKeys;

    /**
     * isUserRegistered only tests this for null, so its starting value of an empty string counts
     * as registered.
     */
    public static String BinaryCode = "";


    private ClosestLockTrigger closestLockTrigger;
    private MobileKeysApiFactory mobileKeysApiFactory;
    /**
     * SDK singleton; its nullness is the flag that tells initData whether one-time setup has
     * already happened.
     */
    private MobileKeysApi mobileKeysFactory;

    public static final String
            AAMK_APP_ID = "DEMO",
            AAMK_APP_ID_DESCRIPTION = "DEMO";

    /**
     * Holds the last sData that parsed as JSON; a failed parse leaves the earlier value in place.
     */
    public static JSONObject stayData = null;
    public static ArrayList<DigitalKeyEntity> ArraydigitalKeyEntity = null;
    public static JSONObject configurationDetails = null;


    @Override
    public void initData(Context con, String sData, String sConfinguration, DigitalKeyProviderOutputProtocol digitalKeyProviderOutput) {
        Log.d("DKEY", "initData initData initData assaabloy: " + sData);
        digitalKeyProviderOutputProtocol = digitalKeyProviderOutput;

        // Malformed sData is only logged, so initialization still continues with whatever stayData
        // held before.
        try {
            stayData = new JSONObject(sData);
        }catch (Exception error){
            Log.d("DKEY", "initData initData initData assaabloy error: : " + error.toString());
            error.printStackTrace();
        }
        // Must be assigned before initializeMobileKeysApi, because the TapOpeningTrigger built
        // there is given this context.
        context = con;
        // Guards the one-time SDK setup; later calls only replace the output sink, stayData and
        // context, and do not register a second receiver.
        if(mobileKeysFactory == null) {
            initializeMobileKeysApi();
            closestLockTrigger = new ClosestLockTrigger(this);
            mobileKeys = mobileKeysFactory.getMobileKeys();
            readerConnectionController = mobileKeysFactory.getReaderConnectionController();
            readerConnectionCallback = new ReaderConnectionCallback(con.getApplicationContext());
            // Registers this object to receive reader connection events, which arrive in the
            // onReaderConnection methods below.
            readerConnectionCallback.registerReceiver(this);
        }
    }

    @Override
    public void activateKeyWithIndex(int index, String keyId) {
        // Bluetooth hardware and enablement are checked before automatic time, so a device with
        // Bluetooth off reports the Bluetooth error even when automatic time is also off.
        if (Function_Bluetooth.checkBluetoothHardware() && Function_Bluetooth.checkBluetoothIsEnabled()) {
            if(Function_Time.checkAutoTime(context)) {
                startScanning();
            }else{
                digitalKeyProviderOutputProtocol.doorAccessRejected(ValuesKey.ERROR_AUTO_TIME);
            }
        }else {
            digitalKeyProviderOutputProtocol.doorAccessRejected(ValuesKey.ERROR_BLUETOOTH_GENERIC);
        }
    }

    @Override
    public void deactivateKeyWithIndex(int index, String keyId) {
        if(Function_Bluetooth.checkBluetoothHardware() && Function_Bluetooth.checkBluetoothIsEnabled()) {
            scanConfiguration.getRootOpeningTrigger().remove(closestLockTrigger);
            stopScanning();
        }else{
            digitalKeyProviderOutputProtocol.doorAccessRejected(ValuesKey.ERROR_BLUETOOTH_GENERIC);
        }
    }

    /**
     * Completion is reported through handleMobileKeysTransactionCompleted on this class. An
     * exception thrown while starting the setup is reported as startupCompletedFailed.
     */
    @Override
    public void setInvitationCode(String invitationCode) {
        try {
            mobileKeysFactory
                    .getMobileKeys()
                    .endpointSetup(
                            this,
                            invitationCode,
                            new EndpointSetupConfiguration.Builder().build()
                    );
        } catch (Exception e) {
            digitalKeyProviderOutputProtocol.startupCompletedFailed();
        }
    }

    @Override
    public void startProcess() {
        // Local variable shadows the field so the anonymous callback reads setup state from the
        // API's current MobileKeys.
        MobileKeys
                mobileKeys = mobileKeysFactory.getMobileKeys();

        mobileKeys
                .applicationStartup(new MobileKeysCallback() {
                    @Override
                    public void handleMobileKeysTransactionCompleted() {
                        try{
                            // With setup complete, startup continues with an endpoint update whose
                            // callback is this object, so success there reaches
                            // handleMobileKeysTransactionCompleted and finally startupCompleted.
                            if (mobileKeys.isEndpointSetupComplete()){
                                updateApiAction();
                            }else{
                                digitalKeyProviderOutputProtocol.startupCompletedFailed();
                            }
                        }catch (MobileKeysException exception){
                            digitalKeyProviderOutputProtocol.startupCompletedFailedError(getErrorCodeMobileKey(exception));
                        }
                    }
                    @Override
                    public void handleMobileKeysTransactionFailed(MobileKeysException exception) {
                        digitalKeyProviderOutputProtocol.startupCompletedFailedError( getErrorCodeMobileKey(exception));
                    }
                });
    }

    @Override
    public boolean isUserRegistered() {
        // Returns true whenever BinaryCode is non-null, including the initial empty string.
        return BinaryCode != null;
    }

    @Override
    public boolean isBluetoothEnabled() {
        return Function_Bluetooth.checkBluetoothIsEnabled();
    }

    @Override
    public boolean setbluetoothAtive() {
        return Function_Bluetooth.enabledBluetooth();
    }

    @Override
    public void reloadKeys() {
        // Collected keys are reported together in one call once the loop ends.
        ArrayList<DigitalKeyEntity>
                tempArrayList =  new ArrayList<>();
        try {
            List<MobileKey> listado = mobileKeysFactory.getMobileKeys()
                    .listMobileKeys();
            // Each key becomes an entity tagged "ASSA_BLOY" whose device list holds only its
            // label; note the constructor gets the end date before the start date.
            for (int j=0;j<listado.size();j++){
                // A key that fails conversion, for example one whose begin or end date throws when
                // read, is skipped silently and the other keys are still reported.
                try {
                    ArrayList<String> mDevicesList = new ArrayList<>();
                    mDevicesList.add(listado.get(j).getLabel());

                    Date
                            startDate = listado.get(j).getBeginDate().getTime(),
                            endDate = listado.get(j).getEndDate().getTime();

                    // Dates are reduced to the yyyy-MM-dd pattern in the device's default time
                    // zone, so the time of day is dropped.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String
                            formattedStartDate = formatter.format(startDate),
                            formattedEndDate = formatter.format(endDate);


                    tempArrayList.add(new DigitalKeyEntity("ASSA_BLOY", listado.get(j).getLabel(), formattedEndDate,formattedStartDate, mDevicesList));
                }catch (Exception error){
                }
            }
            // Reports an empty list when the SDK has no keys, rather than a failure.
            digitalKeyProviderOutputProtocol.reloadKeysCompleted(tempArrayList);
        }catch (MobileKeysException e1){
            // Only listMobileKeys can reach this handler, so tempArrayList is empty here; the
            // failure is sent as JSON such as {"error":"DK_ERROR_CODE_SDK_BUSY"}.
            try {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("error", getErrorCodeMobileKey(e1));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                digitalKeyProviderOutputProtocol.reloadKeysFailed(obj.toString());
            }catch (Exception error) {
                // If reporting the failure itself throws, the caller gets the empty list as a
                // completed reload instead.
                digitalKeyProviderOutputProtocol.reloadKeysCompleted(tempArrayList);
            }
        }
    }

    @Override
    public void onReaderConnectionOpened(Reader reader, OpeningType openingType) {}

    @Override
    public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
        // Connection failures carry no specific reason, so an empty error code is reported.
        digitalKeyProviderOutputProtocol.doorAccessRejected("");
    }

    @Override
    public void onReaderConnectionClosed(Reader reader, OpeningResult openingResult) {
        if(openingResult.getOpeningStatus() == OpeningStatus.SUCCESS) {
            try {
                // The third payload byte is rendered as a two-character hex string and compared
                // with fixed sets; a payload shorter than three bytes throws and the exception is
                // swallowed, so nothing is reported.
                byte[] payload = openingResult.getStatusPayload();
                if (HexUtils.toHex(payload[2]).equals("01") ||
                        HexUtils.toHex(payload[2]).equals("10") ||
                        HexUtils.toHex(payload[2]).equals("20")) {
                    // Access is reported before scanning stops, so the caller learns of the grant
                    // even if stopping fails.
                    digitalKeyProviderOutputProtocol.doorAccessGranted();
                    MobileKeysApi.getInstance().getReaderConnectionController().stopScanning();
                }else{
                    // Only values "40" through "4E" count as rejections; any other value is
                    // ignored and scanning keeps running until its timeout.
                    if (HexUtils.toHex(payload[2]).equals("40") ||
                            HexUtils.toHex(payload[2]).equals("41") ||
                            HexUtils.toHex(payload[2]).equals("42") ||
                            HexUtils.toHex(payload[2]).equals("43") ||
                            HexUtils.toHex(payload[2]).equals("44") ||
                            HexUtils.toHex(payload[2]).equals("45") ||
                            HexUtils.toHex(payload[2]).equals("46") ||
                            HexUtils.toHex(payload[2]).equals("47") ||
                            HexUtils.toHex(payload[2]).equals("48") ||
                            HexUtils.toHex(payload[2]).equals("49") ||
                            HexUtils.toHex(payload[2]).equals("4A") ||
                            HexUtils.toHex(payload[2]).equals("4B") ||
                            HexUtils.toHex(payload[2]).equals("4C") ||
                            HexUtils.toHex(payload[2]).equals("4D") ||
                            HexUtils.toHex(payload[2]).equals("4E")
                    ) {
                        MobileKeysApi.getInstance().getReaderConnectionController().stopScanning();
                        // The hex string is translated into an app error code by FunctionErrorCode
                        // before being reported.
                        digitalKeyProviderOutputProtocol.doorAccessRejected(FunctionErrorCode.getErrorCode(HexUtils.toHex(payload[2])));
                    }
                }
            }catch (Exception error){}
        }
    }

    @Override
    public void onStartUpComplete() {
        showEndpointSetupFragmentIfNotSetup();
    }

    /**
     * Turns the endpoint setup state into startupCompleted or startupCompletedFailed; an SDK
     * exception is reported with its mapped error code.
     */
    private void showEndpointSetupFragmentIfNotSetup() {
        try {
            if (mobileKeys.isEndpointSetupComplete()){
                digitalKeyProviderOutputProtocol.startupCompleted();
            }else{
                digitalKeyProviderOutputProtocol.startupCompletedFailed();
            }
        } catch (MobileKeysException exception) {
            digitalKeyProviderOutputProtocol.startupCompletedFailedError(getErrorCodeMobileKey(exception));
        }
    }

    @Override
    public void onEndpointSetUpComplete() {
        Log.d("ASSAABLOY", "onEndpointSetUpComplete: ");
    }

    @Override
    public boolean isEndpointSetUpComplete() {
        boolean setupComplete = false;
        try {
            setupComplete = mobileKeys.isEndpointSetupComplete();
        } catch (MobileKeysException e) {
        }
        return setupComplete;
    }

    @Override
    public MobileKeys getMobileKeys() {
        return mobileKeysFactory.getMobileKeys();
    }

    @Override
    public ReaderConnectionController getReaderConnectionController() {
        return readerConnectionController;
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }


    @Override
    public void onLockInRange(boolean inRange) {

    }

    /**
     * Shared completion callback for both endpointSetup (setInvitationCode) and endpointUpdate
     * (updateApiAction); both end by checking setup state and reporting startup.
     */
    @Override
    public void handleMobileKeysTransactionCompleted() {
        onStartUpComplete();
    }

    @Override
    public void handleMobileKeysTransactionFailed(MobileKeysException e) {
        digitalKeyProviderOutputProtocol.startupCompletedFailedError(getErrorCodeMobileKey(e));
    }

    private void startScanning(){
        // Without coarse or fine location permission nothing is started and no rejection is
        // reported, so the caller gets no feedback.
        if (hasLocationPermissions()) {
            scanConfiguration.getRootOpeningTrigger().remove(closestLockTrigger);
            // Scan timeout is 10 * 1000 milliseconds, i.e. 10 seconds.
            scanConfiguration.getReaderScanningParams().setScanTimeout(10 * 1000L);
            Notification notification = UnlockNotification.create(context);
            readerConnectionController.startForegroundScanning(notification);
            // Sensitivity is set on the shared configuration after the scan starts.
            scanConfiguration.setRssiSensitivity(RssiSensitivity.HIGH);
        }

    }

    private void stopScanning(){
        readerConnectionController.stopScanning();
    }

    private boolean hasLocationPermissions() {
        return ContextCompat.checkSelfPermission( context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void updateApiAction() {
        mobileKeysFactory
                .getMobileKeys()
                .endpointUpdate(this);
    }

    /**
     * One-time SDK setup; it throws IllegalStateException when the SDK does not report itself
     * initialized, which propagates out of initData before the trigger, keys and receiver are set
     * up.
     */
    private void initializeMobileKeysApi() {
        Log.d("DKEY","antes errorrrr init assaabloy initializeMobileKeysApi****************1: " );
        // The tap trigger is the only opening trigger configured at startup.
        OpeningTrigger[] openingTriggers = new OpeningTrigger[] {new TapOpeningTrigger(context) };
        Log.d("DKEY","antes errorrrr init assaabloy initializeMobileKeysApi****************2: " );
        // The lock service code is read from BuildConfig as a string and parsed with
        // Integer.valueOf, so a non-numeric value would throw NumberFormatException here.
        scanConfiguration = new ScanConfiguration.Builder(
                openingTriggers,
                Integer.valueOf(BuildConfig.ASSABLOY_LOCK_SERVICE_CODE)
        )
                .setBluetoothModeIfSupported(BluetoothMode.DUAL)
                .setAllowBackgroundScanning(false)
                .build();
        scanConfiguration.setScanMode(ScanMode.OPTIMIZE_PERFORMANCE);
        Log.d("DKEY","antes errorrrr init assaabloy initializeMobileKeysApi****************3: " );
        ApiConfiguration apiConfiguration = new ApiConfiguration.Builder()
                .setApplicationId(AAMK_APP_ID)
                .setApplicationDescription("Stay - " + BuildConfig.VERSION_NAME_APP).build();
        Log.d("DKEY","antes errorrrr init assaabloy initializeMobileKeysApi****************4: " );
        // The singleton is kept in mobileKeysFactory, which also marks initialization as done for
        // the null check in initData.
        mobileKeysFactory = MobileKeysApi.getInstance();

        mobileKeysFactory
                .initialize(
                        WXEnvironment.getApplication(),
                        apiConfiguration,
                        scanConfiguration
                );
        Log.d("DKEY","antes errorrrr init assaabloy: " );

        if (!mobileKeysFactory.isInitialized()) {
            Log.d("DKEY","errorrrr init assaabloy: " );
            throw new IllegalStateException();
        }
    }

    @Override
    public void endpointNotPersonalized() {

    }


    /**
     * These fixed capability flags tell the caller which registration and permission steps this
     * provider needs: mobile phone and location yes, email and SMS no.
     */
    @Override
    public boolean needsBlockButtonDesactive() {
        return true;

    }

    @Override
    public boolean needsMobilePhoneRegistration() {
        return true;
    }

    @Override
    public boolean needsEmailRegistration() {
        return false;
    }

    @Override
    public boolean needsSMSConfirmation() {
        return false;
    }

    @Override
    public boolean needsPermissionLocation() {
        return true;
    }


    /**
     * Maps SDK error enums to the app's string codes; any value not listed keeps the default
     * "ERROR_DIGITALKEY_API", and VAULT_CORRUPT maps to "DK_VAULT_CORRUPT" without the "_CODE_"
     * part the others use.
     */
    private String getErrorCodeMobileKey(MobileKeysException exception) {
        MobileKeysApiErrorCode errorCode = exception.getErrorCode();
        String errorCodeMobileKey = "ERROR_DIGITALKEY_API";

        switch (errorCode)
        {
            case DEVICE_NOT_ELIGIBLE:
                errorCodeMobileKey = "DK_ERROR_CODE_DEVICE_NOT_ELIGIBLE";
                break;
            case DEVICE_SETUP_FAILED:
                errorCodeMobileKey = "DK_ERROR_CODE_DEVICE_SETUP_FAILED";
                break;
            case ENDPOINT_NOT_SETUP:
                errorCodeMobileKey = "DK_ERROR_CODE_ENDPOINT_NOT_SETUP";
                break;
            case INTERNAL_ERROR:
                errorCodeMobileKey = "DK_ERROR_CODE_INTERNAL";
                break;
            case INVALID_INVITATION_CODE:
                errorCodeMobileKey = "DK_ERROR_CODE_INVALID_INVITATION_CODE";
                break;
            case SDK_BUSY:
                errorCodeMobileKey = "DK_ERROR_CODE_SDK_BUSY";
                break;
            case SDK_INCOMPATIBLE:
                errorCodeMobileKey = "DK_ERROR_CODE_SDK_INCOMPATIBLE";
                break;
            case SERVER_UNREACHABLE:
                errorCodeMobileKey = "DK_ERROR_CODE_SERVER_UNREACHABLE";
                break;
            case VAULT_CORRUPT:
                errorCodeMobileKey = "DK_VAULT_CORRUPT";
                break;
        }

        return errorCodeMobileKey;
    }
}
