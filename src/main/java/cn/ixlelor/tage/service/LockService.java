/*
 * Keeps one Bluetooth LE connection to a lock and runs a periodic server ping while the service is
 * bound. initialize stores the adapter and an OnBleCallback, and then connect opens the GATT link.
 * GATT callbacks arrive on a binder thread and only re-post their events as local broadcasts, so
 * mGattReceiver handles them on the main thread. On the ready event the receiver writes a status
 * request after 500 ms. It parses replies headed 0xE8 into mBleInfo and mConnectCount, and
 * openLock needs that count, so it gives a matching frame only after a 0x81 reply.
 */
package cn.ixlelor.tage.service;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.ixlelor.lockencrypt.Encrypt;
import cn.ixlelor.netty.protocol.EncoderManager;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.utils.DateUtil;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.MLog;
import cn.ixlelor.tage.utils.PowerWakeLockUtils;
import cn.ixlelor.tage.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Holds at most one GATT connection at a time, because connect first tears down any existing
 * mBluetoothGatt before opening a new one.
 */
public class LockService extends Service {
    private final static String TAG = LockService.class.getSimpleName();

    public static final String CUSTOM_ID = "00001";
    public static final int LOCK_STATE = 0;
    public static final int UNLOCK_STATE = 1;
    public static final String DOMAIN_URL = "http://www.lockapp.example/app.html?x=";
    //Ble协议常量

    public final static int STATE_DISCONNECTED = 0;
    public final static int STATE_CONNECTING = 1;
    public final static int STATE_CONNECTED = 2;

    //Ble连接指令
    private static byte[] INFO_CMD = new byte[]{(byte) 0xE8, 0x01};//获取状态信息
    /**
     * Command frames start with the 0xE8 header byte followed by an opcode; the receiver handles
     * replies 0x81 and 0x82 to requests 0x01 and 0x02, and a 0x03 report from the device.
     */
    private static byte[] OPEN_CMD = new byte[]{(byte) 0xE8, 0x02};//开锁
    /**
     * Sent back as soon as a 0x03 report arrives, before that report's length is checked.
     */
    private static byte[] CLOSE_RECEIVED_CMD = new byte[]{(byte) 0xE8, (byte) 0x83};//服务器接受到关锁报告后设备状态码回复,该指令在0x3关锁函数中执行

    /**
     * These actions travel only through LocalBroadcastManager, which delivers them to
     * mGattReceiver on the main thread.
     */
    private final static String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED";
    private final static String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED";
    private final static String ACTION_GATT_CHANGED = "ACTION_GATT_CHANGED";
    private final static String ACTION_GATT_READY = "ACTION_GATT_READY";

    /**
     * Written from both connect (caller's thread) and the GATT callback (binder thread), with no
     * synchronization.
     */
    public int mConnectionState = STATE_DISCONNECTED;


    /**
     * A single instance reused for every 0x81 reply, so a callback that keeps the reference passed
     * to onDeviceReady sees later replies overwrite its fields.
     */
    private BleInfo mBleInfo = new BleInfo();

    public class BleInfo {
        public int hardwareVersion;
        public int lockStatus;
        public int batteryLevel;

        public int userid;
        public long lastPeriod;
        public int exceptionStatus;
    }

    /**
     * Every method is invoked from mGattReceiver on the main thread; the long time arguments are
     * seconds since the epoch as computed by getLockTime.
     */
    public interface OnBleCallback {
        void onConnected();
        void onDisconnected();
        void onDeviceReady(BleInfo info);
        void onOpenLock(int state, long time);
        void onCloseLock(int state, long time);

    }

    /**
     * One GATT service carries two characteristics: commands are written to TX_CHAR_UUID and
     * replies come back as notifications on RX_CHAR_UUID.
     */
    private final static UUID RX_SERVICE_UUID = UUID.fromString("0000ff33-0000-1000-8000-00805f9b34fb");
    private final static UUID RX_CHAR_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private final static UUID TX_CHAR_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");

    private BluetoothGatt mBluetoothGatt;
    /**
     * Set in onServicesDiscovered; until then writeCommand silently drops every command.
     */
    private BluetoothGattCharacteristic mTxChar;

    private final static int NOTIFICATION_ID = 1017;


    /**
     * Big-endian unsigned 16-bit value from bytes 5 and 6 of a 0x81 reply (range 0 to 65535), fed
     * into Encrypt.Encode by openLock; it stays 0 until the first such reply.
     */
    private int mConnectCount;
    /**
     * writeCharacteristic is tried up to this many times, but only while it returns false.
     */
    public static final int RETRY_COUNT = 3;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Milliseconds between pings; the first ping is sent immediately because the schedule delay is
     * 0.
     */
    public static final int PERIOD = 30 * 1000;

    /**
     * Returns early if either field is set, so repeated binds never start a second timer;
     * TimerTask.run executes on the Timer's own background thread.
     */
    public void startPing() {
        if (timer != null || timerTask != null)
            return;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                EncoderManager.getInstance().sendPingRequest(LoginUtils.getMobile());
            }
        };
        timer.schedule(timerTask, 0, PERIOD);
    }

    /**
     * Nulls both fields after cancelling them so that a later startPing can create a fresh Timer,
     * since a cancelled Timer cannot be reused.
     */
    public void cancelPing() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Runs on each onBind; because onUnbind returns true, later binds go to onRebind, which
        // neither restarts the ping nor sends the order query.
        startPing();
        EncoderManager.getInstance().sendQueryOrder();
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        MLog.i(TAG, "onRebind: ");
    }


    @Override
    public boolean onUnbind(Intent intent) {
        MLog.i(TAG, "onUnbind: ");
        // Returning true asks Android to call onRebind rather than onBind when clients bind again.
        return true;
    }


    /**
     * Called on a binder thread; apart from starting service discovery, each handler only logs or
     * broadcasts so that state handling happens in mGattReceiver.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                MLog.i(TAG, "Connected to GATT server.");
                // Attempts to discover services after successful connection.
                mBluetoothGatt.discoverServices();
                // The connected event is broadcast before discovery finishes; commands still
                // cannot be written until mTxChar is set.
                final Intent intent = new Intent(ACTION_GATT_CONNECTED);
                LocalBroadcastManager.getInstance(LockService.this).sendBroadcast(intent);

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnectionState = STATE_DISCONNECTED;
                MLog.i(TAG, "Disconnected from GATT server.");
                final Intent intent = new Intent(ACTION_GATT_DISCONNECTED);
                LocalBroadcastManager.getInstance(LockService.this).sendBroadcast(intent);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService rxService;
            BluetoothGattCharacteristic rxChar;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                MLog.i(TAG, "mBluetoothGatt = " + gatt);
                rxService = gatt.getService(RX_SERVICE_UUID);
                if (rxService == null) {
                    MLog.i(TAG, "Rx service not found!");
                    // Any missing service or characteristic, or a failed discovery, closes the
                    // link entirely, so the caller must call connect again.
                    disconnect();
                    return;
                }

                mTxChar = rxService.getCharacteristic(TX_CHAR_UUID);
                if (mTxChar == null) {
                    MLog.i(TAG, "Tx charateristic not found!");
                    disconnect();
                    return;
                }

                rxChar = rxService.getCharacteristic(RX_CHAR_UUID);
                if (rxChar == null) {
                    MLog.i(TAG, "Rx charateristic not found!");
                    disconnect();
                    return;
                }

                // Enables notifications locally and then writes the enable value to every
                // descriptor of the RX characteristic so the device starts sending them.
                gatt.setCharacteristicNotification(rxChar, true);

                for (BluetoothGattDescriptor dp : rxChar.getDescriptors()) {
                    dp.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(dp);
                }

                // Broadcast right after the descriptor writes are queued, without waiting for
                // their completion callbacks.
                final Intent intent = new Intent(ACTION_GATT_READY);
                LocalBroadcastManager.getInstance(LockService.this).sendBroadcast(intent);
            } else {
                MLog.i(TAG, "onServicesDiscovered received: " + status);
                disconnect();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            MLog.d(TAG, "onCharacteristicWrite:" + status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Only notifications from the RX characteristic are forwarded; the value is attached
            // under the "DATA" extra that mGattReceiver reads.
            if (characteristic.getUuid().equals(RX_CHAR_UUID)) {
                Intent intent = new Intent(ACTION_GATT_CHANGED);
                intent.putExtra("DATA",characteristic.getValue());
                LocalBroadcastManager.getInstance(LockService.this).sendBroadcast(intent);
            }
        }
    };


    /**
     * Must succeed before connect, which refuses to run while mBluetoothAdapter is null; the
     * manager is fetched once, while the adapter and callback are replaced on every call. Returns
     * false when the device has no Bluetooth support.
     */
    public boolean initialize(OnBleCallback callback) {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                MLog.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            MLog.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        mOnBleCallback = callback;
        return true;
    }


    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     * @return Return true if the connection is initiated successfully. The connection result
     * is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            MLog.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Closing the previous GATT object first keeps only one connection and one callback source
        // alive.
        if (mBluetoothGatt != null) {
            disconnect();//断开当前连接
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            MLog.i(TAG, "Device not found.  Unable to connect.");
            ToastUtils.showToast("找不到设备，连接不上");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        MLog.d(TAG, "Trying to create a new connection.");
        // The address and connecting state are recorded once connectGatt has started; the outcome
        // comes later through onConnectionStateChange.
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. The disconnection result
     * is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public void disconnect() {
        MLog.i(TAG, "method disconnect");
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            MLog.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.disconnect();
        close();
    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    private void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        MLog.w(TAG, "method close mBluetoothGatt closed");
        // Clearing the address and nulling mBluetoothGatt makes writeCommand a no-op until the
        // next connect.
        mBluetoothDeviceAddress = null;
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * A MAC stored by LoginUtils overrides the argument; only a 17-character string, the length of
     * the colon-separated MAC form, is passed on to connect.
     */
    public void reconnect(String mac) {
        if (!TextUtils.isEmpty(LoginUtils.getDevMac())) {
            mac = LoginUtils.getDevMac();
        }
        if (!TextUtils.isEmpty(mac) && mac.length() == 17) {
            connect(mac);
        }
    }

    /**
     * Builds six clear bytes (0xE8, 0x02 and the user id big-endian) and appends Encrypt.Encode of
     * those same bytes keyed by mac, devicePass and mConnectCount. For example, uid 0x01020304
     * gives clear bytes E8 02 01 02 03 04 and a total length of 6 plus the encoded length. The
     * device answers with a 0x82 frame.
     */
    public void openLock(String mac, String devicePass) {

        MLog.d(TAG, mac + "---" + mConnectCount);
        //uid也需要编码进去,OPEN_CMD
        int uid = LoginUtils.getUIN();
        byte[] uidwithcmd = new byte[6];
        uidwithcmd[0] = (byte) 0xE8;
        uidwithcmd[1] = (byte) 0x02;
        uidwithcmd[2] = (byte) ((uid >> 24) & 0xff);
        uidwithcmd[3] = (byte) ((uid >> 16) & 0xff);
        uidwithcmd[4] = (byte) ((uid >> 8) & 0xff);
        uidwithcmd[5] = (byte) ((uid >> 0) & 0xff);
        byte[] encryptedCmd = Encrypt.Encode(mac, devicePass, mConnectCount, uidwithcmd);
        byte[] cmd = new byte[uidwithcmd.length + encryptedCmd.length];
        System.arraycopy(uidwithcmd, 0, cmd, 0, uidwithcmd.length);
        System.arraycopy(encryptedCmd, 0, cmd, uidwithcmd.length, encryptedCmd.length);

        // Both log lines print each byte as a signed decimal, so 0xE8 appears as -24.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < encryptedCmd.length; i++) {
            builder.append(encryptedCmd[i]).append(",");
        }
        MLog.i(TAG, "openLock: encrypt " + builder.toString());

        builder.setLength(0);
        for (int i = 0; i < cmd.length; i++) {
            builder.append(cmd[i]).append(",");
        }
        MLog.i(TAG, "openLock cmd: " + builder.toString());
        writeCommand(cmd);
    }

    /**
     * Sets the value once and retries only the write call, stopping at the first true. True only
     * means the write was queued; the real outcome reaches onCharacteristicWrite, which just logs
     * it. The log reads cmd[1], so every frame must be at least two bytes.
     */
    private void writeCommand(byte[] cmd) {
        MLog.d(TAG, "write thread:" + Thread.currentThread().getId());
        if (mBluetoothGatt == null || mTxChar == null)
            return;
        boolean status;
        mTxChar.setValue(cmd);
        for (int i = 0; i < RETRY_COUNT; i++) {
            status = mBluetoothGatt.writeCharacteristic(mTxChar);
            MLog.d(TAG, "write cmd:" + cmd[1] + " status=" + status);
            if (status) {
                break;
            }
        }
    }


    /**
     * Reads six bytes at start: year minus 2000, month 1 to 12, day, hour, minute and second. It
     * interprets them in the local time zone and returns whole seconds. Because it uses the
     * deprecated Date constructor, the year becomes byte plus 100 and the month becomes byte minus
     * 1, so month byte 1 maps to Date month 0. That constructor is lenient, so month byte 13 rolls
     * into January of the following year.
     */
    private long getLockTime(byte[] data, int start) {
        int year = (data[start] & 0xff) + 2000;
        int month = data[start + 1] & 0xff;
        int day = data[start + 2] & 0xff;
        int hour = data[start + 3] & 0xff;
        int minute = data[start + 4] & 0xff;
        int sec = data[start + 5] & 0xff;
        return new Date(year - 1900, month - 1, day, hour, minute,
                sec).getTime() / 1000;
    }

    /**
     * Produces a 12-byte frame: header, opcode 0x01, the current local time in the same six-byte
     * layout getLockTime reads, then the platform id bytes from index 8. A platform id longer than
     * 4 bytes in the default charset makes arraycopy throw; a shorter one leaves trailing zero
     * bytes.
     */
    private byte[] getStatusInfoCmd() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        MLog.i(TAG, "getStatusInfoCmd: Time" + year + "\t" + month + "\t" + day + "\t" + hour + "\t" + minute + "\t" + sec);
        byte[] cmd = new byte[12];
        cmd[0] = (byte) 0xE8;
        cmd[1] = 0x01;
        cmd[2] = (byte) year;
        cmd[3] = (byte) month;
        cmd[4] = (byte) day;
        cmd[5] = (byte) hour;
        cmd[6] = (byte) minute;
        cmd[7] = (byte) sec;
        byte[] platformId = LoginUtils.getPlatformId().getBytes();
        System.arraycopy(platformId, 0, cmd, 8, platformId.length);
        return cmd;
    }

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private String mBluetoothDeviceAddress;
    private OnBleCallback mOnBleCallback;

    private final IBinder mBinder = new LocalBinder();

    /**
     * Lets in-process clients get the service object directly from the IBinder returned by onBind.
     */
    public class LocalBinder extends Binder {
        public LockService getService() {
            return LockService.this;
        }
    }

    public static final int DEVICE_LENGTH = 10;

    /**
     * Registers the receiver before any connection can raise events, then enters the foreground
     * and takes a wake lock, both released in onDestroy.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(ACTION_GATT_CONNECTED);
        intentFilter.addAction(ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(ACTION_GATT_READY);
        intentFilter.addAction(ACTION_GATT_CHANGED);

        LocalBroadcastManager.getInstance(this).registerReceiver(mGattReceiver, intentFilter);

        startForegroundCompat();
        PowerWakeLockUtils.acquireWakeLock();
    }

    /**
     * Runs on the main thread. Each action is checked by a separate if, and since each intent
     * carries a single action, at most one branch runs.
     */
    private final BroadcastReceiver mGattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(ACTION_GATT_CONNECTED)) {
                if (mOnBleCallback != null) {
                    mOnBleCallback.onConnected();
                }
            }
            if (action.equals(ACTION_GATT_DISCONNECTED)) {
                if (mOnBleCallback != null) {
                    mOnBleCallback.onDisconnected();
                }
            }
            if (action.equals(ACTION_GATT_READY)) {
                // The Handler binds to the main looper because onReceive runs there; the status
                // request is written 500 ms after the ready event.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        writeCommand(getStatusInfoCmd());
                    }
                }, 500);

            }
            if (action.equals(ACTION_GATT_CHANGED)) {
                byte[] data = intent.getByteArrayExtra("DATA");
                // Frames that are null, shorter than two bytes or lacking the 0xE8 header are
                // ignored.
                if (data != null && data.length >= 2 && data[0] == (byte) 0xE8) {
                    MLog.d(TAG,"received cmd:"+data[1]);
                    switch (data[1]) {
                        // Layout: [2] hardware version, [3] lock status, [4] battery, [5..6]
                        // connect count, [7..10] user id, [11..14] lastPeriod, [15] exception
                        // status, so at least 16 bytes are needed. Bytes 2, 3, 4 and 15 are not
                        // masked, so values above 0x7F become negative.
                        case (byte) 0x81:
                            //ptLockSystemInformation
                            if (data.length < 16) {
                                break;
                            }
                            mBleInfo.hardwareVersion = data[2];
                            mBleInfo.lockStatus = data[3];
                            mBleInfo.batteryLevel = data[4];
                            // For example, bytes 0x01 0x2C give 256 + 44 = 300.
                            mConnectCount = ((data[5] & 0xff) << 8) | (data[6] & 0xff);
                            mBleInfo.userid = ((data[7] & 0xff) << 24) | ((data[8] & 0xff) << 16) | ((data[9] & 0xff) << 8) | (data[10] & 0xff);
                            // The expression is computed as an int before widening to long, so a
                            // top byte of 0x80 or more gives a negative value; FF 00 00 00 yields
                            // -16777216.
                            mBleInfo.lastPeriod = ((data[11] & 0xff) << 24) | ((data[12] & 0xff) << 16) | ((data[13] & 0xff) << 8) | (data[14] & 0xff);
                            mBleInfo.exceptionStatus = data[15];
                            if (mOnBleCallback != null) {
                                mOnBleCallback.onDeviceReady(mBleInfo);
                            }
                            MLog.i(TAG, "onReceive: 0x81 == " + mBleInfo.hardwareVersion + "\t" + mBleInfo.lockStatus + "\t" + mBleInfo.batteryLevel +
                                    "\t" + mConnectCount + "\t" + mBleInfo.userid + "\t" + mBleInfo.lastPeriod + "\t" + mBleInfo.exceptionStatus);
                            break;
                        case (byte) 0x82:
                            //ptUnlockReturningUnlockState
                            if (data.length < 9) {
                                break;
                            }
                            // Bytes 3..8 hold the unlock time in the getLockTime layout, hence the
                            // minimum length of 9.
                            int result = (data[2] & 0xff);
                            // The result byte is masked, so it reaches onOpenLock as 0 to 255.
                            if (mOnBleCallback != null) {
                                mOnBleCallback.onOpenLock(result, getLockTime(data, 3));
                            }
                            MLog.i(TAG, "onReceive: 0x82 == " + DateUtil.getDateYMDHMSW(getLockTime(data, 3)));
                            break;
                        // Layout: [2] result, [3..8] lock time, [9..12] platform id, [13..16]
                        // lastPeriod, so 17 bytes are needed. Only the result and time reach the
                        // callback; the other fields are just logged.
                        case (byte) 0x03:
                            //ptLockingReturningLockStatus
                            writeCommand(CLOSE_RECEIVED_CMD);
                            if (data.length < 17) {
                                break;
                            }
                            result = (data[2] & 0xff);
                            int platformId = ((data[9] & 0xff) << 24) | ((data[10] & 0xff) << 16) | ((data[11] & 0xff) << 8) | (data[12] & 0xff);
                            long lastPeriod = ((data[13] & 0xff) << 24) | ((data[14] & 0xff) << 16) | ((data[15] & 0xff) << 8) | (data[16] & 0xff);

                            if (mOnBleCallback != null) {
                                mOnBleCallback.onCloseLock(result, getLockTime(data, 3));
                            }

                            MLog.i(TAG, "onReceive: 0x03 == " + DateUtil.getDateYMDHMSW(getLockTime(data,3)) +
                                    " = platform = " + platformId + " = lastPeriod = " + lastPeriod);
                            // Only the remembered address is cleared; the GATT connection itself
                            // remains open.
                            mBluetoothDeviceAddress = null;
                            break;
                        // Accepted as a valid opcode but deliberately produces no action.
                        case (byte) 0x83:
                            //ServerReportingHistoricalUnlockRecords
                            break;
                    }
                }
            }
        }
    };


    /**
     * Runs the teardown in the reverse order of onCreate. The explicit close still matters,
     * because disconnect returns without closing when mBluetoothAdapter is null.
     */
    @Override
    public void onDestroy() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mGattReceiver);
        cancelPing();
        disconnect();
        close();
        MLog.i(TAG, "onDestroy: ");
        stopForeground(true);
        PowerWakeLockUtils.releaseWakeLock();
        super.onDestroy();
    }

    /**
     * Below API 18 it posts an empty Notification. Otherwise it posts the custom notification and
     * starts InnerService, which posts one under the same NOTIFICATION_ID.
     */
    private void startForegroundCompat() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else {
            startForeground(NOTIFICATION_ID, fadeNotification(this));
            startService(new Intent(this, InnerService.class));
        }
    }

    /**
     * Lives only through onCreate: it enters the foreground, immediately stops itself, and calls
     * stopForeground(true) in onDestroy. It cannot be bound.
     */
    public static class InnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();
            startForeground(NOTIFICATION_ID, fadeNotification(this));
            stopSelf();
        }

        @Override
        public void onDestroy() {
            stopForeground(true);
            super.onDestroy();
        }
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Fills the public icon and contentView fields of a bare Notification with a drawable and a
     * custom layout; nothing else is set.
     */
    private static Notification fadeNotification(Context context) {
        Notification notify = new Notification();
        notify.icon = R.drawable.abc_ab_share_pack_mtrl_alpha;
        notify.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        return notify;
    }
}
