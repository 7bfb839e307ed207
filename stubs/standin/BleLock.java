// Stand-in for a Bluetooth LE bike lock (the device), on the host's Bluetooth (Robolectric's shadows): it advertises its MAC to LE scans,
// serves GATT service ff33 (write ff01, notify ff02) and answers the E8 frames LockService sends; keys as cn.ixlelor.lockencrypt.Encrypt.
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import cn.ixlelor.lockencrypt.Encrypt;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class BleLock {
    public static final UUID SERVICE = UUID.fromString("0000ff33-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** 未连接时的广播间隔 ms */
    public static final int ADVERTISE_INTERVAL = 1000;

    private final String mac, devicePass;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device;
    private final Handler radio = new Handler(Looper.getMainLooper());
    /** 锁状态 0 关、1 开（LockService.LOCK_STATE / UNLOCK_STATE），电量 %，连接次数，最近一次开锁的用户 */
    public int lockStatus, battery = 80, connectCount, userId;
    /** 最近一次开锁的时刻与开着的秒数，状态请求里的平台号 */
    private long openedAt, lastPeriod;
    private byte[] platform = new byte[4];
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    /** 锁的 MAC（大写冒号分隔）与开锁口令（所属平台号） */
    public BleLock(String mac, String devicePass) {
        this.mac = mac;
        this.devicePass = devicePass;
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        radio.post(advertise);
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (gatt == null) {
                for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                    // The RSSI is fixed at -60 and the same three-byte scan record is sent on
                    // every advertisement, whereas a real radio reports a measured signal strength
                    // with each advertisement it receives.
                    scan.onLeScan(device, -60, new byte[]{2, 0x01, 0x06});
                }
            }
            radio.postDelayed(this, ADVERTISE_INTERVAL);
        }
    };

    /** 手机发起 GATT 连接：提供 ff33 服务，稍后（如同射频）报告已连接 */
    private void accept(final BluetoothGatt g) {
        ShadowBluetoothGatt shadow = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        final BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        rx.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rx);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(rx);
        final BluetoothGattCallback phone = shadow.getGattCallback();
        // 写入 ff01 的帧经由写回调到达本锁
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == g) {
                    gatt = null;
                }
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                phone.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                phone.onCharacteristicWrite(g, c, status);
                if (c.getUuid().equals(WRITE)) {
                    receive(c.getValue());
                }
            }
        });
        radio.post(new Runnable() {
            @Override
            public void run() {
                gatt = g;
                app = phone;
                notify = rx;
                connectCount++;
                g.connect();
            }
        });
    }

    private void receive(byte[] cmd) {
        if (cmd == null || cmd.length < 2 || cmd[0] != (byte) 0xE8) return;
        if (cmd[1] == 0x01 && cmd.length >= 12) {          // 状态请求：E8 01 时间(6) 平台号(4)
            platform = Arrays.copyOfRange(cmd, 8, 12);
            send(new byte[]{(byte) 0xE8, (byte) 0x81, 1, (byte) lockStatus, (byte) battery, (byte) (connectCount >> 8), (byte) connectCount,
                    (byte) (userId >> 24), (byte) (userId >> 16), (byte) (userId >> 8), (byte) userId,
                    (byte) (lastPeriod >> 24), (byte) (lastPeriod >> 16), (byte) (lastPeriod >> 8), (byte) lastPeriod, 0});
        } else if (cmd[1] == 0x02 && cmd.length == 12) {   // 开锁：E8 02 uid(4) + Encrypt.Encode(MAC, 口令, 连接次数, 前 6 字节)
            byte[] plain = Arrays.copyOf(cmd, 6);
            boolean ok = Arrays.equals(Arrays.copyOfRange(cmd, 6, 12), Encrypt.Encode(mac, devicePass, connectCount, plain));
            if (ok) {
                lockStatus = 1;
                userId = ((cmd[2] & 0xff) << 24) | ((cmd[3] & 0xff) << 16) | ((cmd[4] & 0xff) << 8) | (cmd[5] & 0xff);
                openedAt = System.currentTimeMillis() / 1000;
            }
            send(frame(0x82, ok ? 0 : 1, 9));
        }
        // E8 83：手机已收到关锁报告
    }

    /** 车上手动关锁：锁上并向连着的手机发关锁报告 0x03 */
    public void lock() {
        if (lockStatus != 1) return;
        lockStatus = 0;
        lastPeriod = System.currentTimeMillis() / 1000 - openedAt;
        byte[] report = frame(0x03, 0, 17);
        System.arraycopy(platform, 0, report, 9, 4);
        for (int i = 0; i < 4; i++) {
            report[13 + i] = (byte) (lastPeriod >> (24 - 8 * i));
        }
        send(report);
    }

    /** E8 type result 年(减 2000) 月 日 时 分 秒，补零到 length */
    private static byte[] frame(int type, int result, int length) {
        Calendar now = Calendar.getInstance();
        byte[] f = new byte[length];
        f[0] = (byte) 0xE8;
        f[1] = (byte) type;
        f[2] = (byte) result;
        f[3] = (byte) (now.get(Calendar.YEAR) - 2000);
        f[4] = (byte) (now.get(Calendar.MONTH) + 1);
        f[5] = (byte) now.get(Calendar.DATE);
        f[6] = (byte) now.get(Calendar.HOUR_OF_DAY);
        f[7] = (byte) now.get(Calendar.MINUTE);
        f[8] = (byte) now.get(Calendar.SECOND);
        return f;
    }

    /** 通过 ff02 通知发给连着的手机 */
    private void send(final byte[] frame) {
        final BluetoothGatt g = gatt;
        if (g == null) return;
        radio.post(new Runnable() {
            @Override
            public void run() {
                if (gatt != g) return;
                notify.setValue(frame);
                app.onCharacteristicChanged(g, notify, frame);
            }
        });
    }
}
