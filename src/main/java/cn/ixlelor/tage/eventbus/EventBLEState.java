/*
 * Carries one int BLE state in a public mutable field, stored unchecked.
 */
package cn.ixlelor.tage.eventbus;

public class EventBLEState {
    public int ble_state;

    public EventBLEState(int state) {
        this.ble_state=state;
    }
}
