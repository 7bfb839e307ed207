/*
 * Keeps the signed-in user's session, server address, account, device, order and location values
 * in one private SharedPreferences file, read and written through static getters and setters. All
 * methods share one static preferences handle and one static Editor, both created when the class
 * loads. Each setter puts one value and commits at once, and each getter supplies a fixed default
 * when its key is missing. addLoginer copies a whole login response in a single commit, exitLogin
 * blanks the session key and uin, and isLogin tests that key. A list of at most 15 recent
 * positions is stored as a Base64 string of a serialized ArrayList.
 */
package cn.ixlelor.tage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import cn.ixlelor.tage.I66BikeApp;
import cn.ixlelor.tage.http.bean.LoginInfo;
import cn.ixlelor.tage.http.bean.PositionRecord;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class LoginUtils {

    /**
     * This runs at class load, so the application instance must already
     * exist the first time any method here is called.
     */
    private static SharedPreferences shared=I66BikeApp.getInstance().getApplicationContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    /**
     * One Editor is reused for every write. commit() writes synchronously on the calling thread,
     * and its boolean result is ignored everywhere here. Puts made but not yet committed are
     * written by whichever commit runs next.
     */
    private static SharedPreferences.Editor editor=shared.edit();

    /**
     * Same text as the file name passed to getSharedPreferences above.
     */
    public static final String USER_INFO = "userInfo";
    public static final String UIN = "uin";//用户唯一ID
    public static final String ACCOUNTID = "account_id_";//用户ID
    public final static String ANDROIDTEL = "androidTel";
    public static final String NEARESTGID = "nearestGid";
    public final static String LONGITUDE = "longitude";
    public final static String LATITUDE = "latitude";
    //登录接口部份
    public static final String SESSIONKEY = "sessionkey";
    public static final String PORT = "port";
    public static final String IPADDRESS = "ip_address";
    public static final String BIKEID = "bike_id";
    public static final String DEVID = "device_id";
    public static final String FIRSTRUN = "isFirstRun";
    public static final String CITY = "city";
    public static final String PLATFORM_ID = "platform_id";
    public static final String MOBILE = "mobile";
    public static final String DEV_MAC = "dev_mac";
    public static final String UNLOCK_TIME = "unlock_time";
    public static final String CHARGINGRULES = "charging_rules";
    public static final String USER_BALANCE = "user_balance";
    public static final String CASH_MONEY = "userCashMoney";
    public static final String IDENTITYSTATUS = "identityStatus";
    /**
     * Same key string as IDENTITYSTATUS, so both constants address one stored value.
     */
    public static final String IDENTITY_STATUS = "identityStatus";
    public static final String LOCK_TIME = "lock_time";
    /**
     * The key text differs from the constant name. addLoginer and setUserType/getUserType all use
     * this key for the login type int.
     */
    public static final String USER_TYPE = "user_operation";
    public static final String ORDERID = "order_id";
    public static final String ORDER_FEE = "order_fee";
    public static final String HOME_IS_ACTIVE = "home_is_active";
    //用户信息
    public static final String AVATAR = "avatar";
    public static final String NICKNAME = "nickname";

    /**
     * Null input writes nothing; otherwise every field goes into the shared editor and one commit
     * stores them together. getUin must be a decimal int string. If it is not, Integer.parseInt
     * throws NumberFormatException before the commit, and the puts already made stay pending on
     * the shared editor.
     */
    public static void addLoginer(LoginInfo loginer) {
        if (loginer != null) {
            editor.putString(SESSIONKEY, loginer.getSessionKey());
            editor.putString(PORT, loginer.getPort());
            editor.putString(IPADDRESS, loginer.getPortIp());
            editor.putInt(UIN, Integer.parseInt(loginer.getUin()));
            editor.putFloat(USER_BALANCE,loginer.getUserBalance());
            editor.putFloat(CASH_MONEY, loginer.getUserCashMoney());
            editor.putString(IDENTITY_STATUS, loginer.getIdentityStatus());
            editor.putInt(USER_TYPE, loginer.getType());
            editor.putString(AVATAR, loginer.getImgPath());
            editor.putString(NICKNAME, loginer.getUserName());
            editor.commit();
        }
    }

    /**
     * Only the session key and uin are reset; balance, nickname, avatar and the other values stay
     * stored. The empty session key makes isLogin return false. Always returns true.
     */
    public static boolean exitLogin() {
        editor.putString(SESSIONKEY, "");
        editor.putInt(UIN, 0);
        editor.commit();
        return true;
    }

    /**
     * True only when a non-empty session key is stored; a missing key reads as "" and counts as
     * logged out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(shared.getString(SESSIONKEY, ""));
    }

    public static int getUIN(){
        return shared.getInt(UIN,0);
    }

    public static void setUIN(int uin){
        editor.putInt(UIN, uin);
        editor.commit();
    }

    public static String getAndroidTel() {
        return shared.getString(ANDROIDTEL,"10000000000");
    }

    public static void setAndroidTel(String androidTel) {
        editor.putString(ANDROIDTEL, androidTel);
        editor.commit();
    }


    public static int getAccountID() {
        return shared.getInt(ACCOUNTID,0);
    }

    public static void setAccountID(int accountID) {
        editor.putInt(ACCOUNTID, accountID);
        editor.commit();
    }

    public static String getNearestGid(){
        return shared.getString(NEARESTGID,"");
    }

    public static void setNearestGid(String nearestGid){
        editor.putString(NEARESTGID,nearestGid);
        editor.commit();
    }
    /**
     * Index 0 holds latitude and index 1 holds longitude, as the strings setLatLon wrote. The
     * fixed pair is returned until setLatLon is first called.
     */
    public static String[] getLatLon() {
        String[] latLon=new String[2];
        latLon[0]=shared.getString(LATITUDE,"39.942295");
        latLon[1]=shared.getString(LONGITUDE,"116.335891");
        return latLon;
    }
    /**
     * Doubles are stored as strings by concatenation, so 39.9 becomes "39.9", and callers of
     * getLatLon must parse them back.
     */
    public static void setLatLon(double latitude , double longitude) {
        editor.putString(LATITUDE, latitude+"");
        editor.putString(LONGITUDE, longitude+"");
        editor.commit();
    }
    /**
     * Returns "1" when no key was ever stored, unlike the "" default isLogin uses; after exitLogin
     * it returns the stored empty string.
     */
    public static String getSessionKey(){
        return shared.getString(SESSIONKEY,"1");
    }

    public static void setSessionKey(String sessionKey){
        editor.putString(SESSIONKEY,sessionKey);
        editor.commit();
    }

    public static String getIP(){
        return shared.getString(IPADDRESS,"");
    }

    public static void setIP(String ip){
        editor.putString(IPADDRESS,ip);
        editor.commit();
    }

    public static String getPort(){
        return shared.getString(PORT,"0000");
    }

    public static void setPort(String port){
        editor.putString(PORT,port);
        editor.commit();
    }

    public static String getDevId(){
        return shared.getString(DEVID,"");
    }

    public static void setDevId(String devid){
        editor.putString(DEVID,devid);
        editor.commit();
    }

    public static String getBikeId(){
        return shared.getString(BIKEID,"");
    }

    public static void setBikeId(String bikeId){
        editor.putString(BIKEID,bikeId);
        editor.commit();
    }

    /**
     * True until addFirstRunState(false) has been stored.
     */
    public  static boolean isFirstRun(){
        return shared.getBoolean(FIRSTRUN,true);
    }

    public static void addFirstRunState(boolean isFirstRun) {
        editor.putBoolean(FIRSTRUN, isFirstRun);
        editor.commit();
    }

    public static void setCity(String city){
        editor.putString(CITY,city);
        editor.commit();
    }

    public static String getCity(){
        return shared.getString(CITY,"");
    }

    public static void setPlatformId(String id){
        editor.putString(PLATFORM_ID,id);
        editor.commit();
    }

    public static String getPlatformId(){
        return shared.getString(PLATFORM_ID,"00001");
    }

    public static void setMobile(String mobile){
        editor.putString(MOBILE,mobile);
        editor.commit();
    }

    public static String getMobile(){
        return shared.getString(MOBILE,"00000000000");
    }

    public static void setDevMac(String mac){
        editor.putString(DEV_MAC,mac);
        editor.commit();
    }

    public static String getDevMac(){
        return shared.getString(DEV_MAC,"");
    }

    public static long getUnlockTime(){
        return shared.getLong(UNLOCK_TIME,0);
    }

    public static void setUnlockTime(long time){
        editor.putLong(UNLOCK_TIME,time);
        editor.commit();
    }

    public static void setChargingRules(String rules){
        editor.putString(CHARGINGRULES,rules);
        editor.commit();
    }

    /**
     * The fixed string is returned until setChargingRules has stored a value.
     */
    public static String getChargingRules(){
        return shared.getString(CHARGINGRULES,"0.3:0.1:1");
    }

    public static void setUserBalance(float money){
        editor.putFloat(USER_BALANCE,money);
        editor.commit();
    }

    public static float getUserBalance(){
        return shared.getFloat(USER_BALANCE,0);
    }

    /**
     * The deposit shares the CASH_MONEY key with the cash money that addLoginer writes.
     */
    public static void setDeposit(float money){
        editor.putFloat(CASH_MONEY,money);
        editor.commit();
    }

    public static float getDeposit(){
        return shared.getFloat(CASH_MONEY,0);
    }

    public static String getIdentityStatus(){
        return shared.getString(IDENTITY_STATUS,"0");
    }

    public static void setIdentityStatus(String status){
        editor.putString(IDENTITY_STATUS,status);
        editor.commit();
    }

    public static void setUserType(int type){
        editor.putInt(USER_TYPE,type);
        editor.commit();
    }

    public static int getUserType(){
        return shared.getInt(USER_TYPE,0);
    }

    public static void setOrderId(String id){
        editor.putString(ORDERID,id);
        editor.commit();
    }

    public static String getOrderId(){
        return shared.getString(ORDERID,"");
    }

    public static void setOrderFee(int fee){
        editor.putInt(ORDER_FEE,fee);
        editor.commit();
    }

    public static int getOrderFee(){
        return shared.getInt(ORDER_FEE,0);
    }

    public static void setUserAvatar(String path){
        editor.putString(AVATAR,path);
        editor.commit();
    }

    public static String getUserAvatar(){
        return shared.getString(AVATAR,"");
    }

    public static void setNickname(String nickname){
        editor.putString(NICKNAME,nickname);
        editor.commit();
    }

    public static String getNickname(){
        return shared.getString(NICKNAME,"");
    }

    public static void setHomeIsActive(boolean active){
        editor.putBoolean(HOME_IS_ACTIVE,active);
        editor.commit();
    }

    public static boolean getHomeIsActive(){
        return shared.getBoolean(HOME_IS_ACTIVE,true);
    }

    /**
     * Serializes with Java object serialization and Base64-encodes with DEFAULT flags, which
     * insert line breaks; String2Object reads the same form back. Returns null if writing fails,
     * for example when the object or one of its elements is not Serializable.
     */
    private static String Object2String(Object object) {
        String objectStr = "";
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(arrayOutputStream);
            outputStream.writeObject(object);
            byte[] bytes = arrayOutputStream.toByteArray();
            objectStr = new String(Base64.encode(bytes, Base64.DEFAULT));
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            objectStr = null;
        }
        return objectStr;
    }

    /**
     * Reverses Object2String. Any failure inside the try is printed and yields null; this includes
     * an empty input, which decodes to zero bytes so the ObjectInputStream header read fails. A
     * null argument throws NullPointerException at getBytes, which lies outside the try.
     */
    private static Object String2Object(String objectStr) {
        Object o = null;
        byte[] objects = Base64.decode(objectStr.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(objects);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            o = objectInputStream.readObject();
            objectInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    public static final String POSITION_RECORD = "position_record";
    /**
     * Maximum number of stored positions.
     */
    private static final int POSITION_RECORD_SIZE = 15;

    /**
     * Reads the stored list, appends record unless contains (PositionRecord.equals) already finds
     * it, and writes the whole list back. At exactly 15 entries the oldest, at index 0, is removed
     * before the duplicate check, so the list never exceeds 15. A missing or unreadable stored
     * value starts a new one-element list.
     */
    public static void savePositionRecord(PositionRecord record) {
        String path = shared.getString(POSITION_RECORD, "");
        ArrayList<PositionRecord> recordList = (ArrayList<PositionRecord>) String2Object(path);
        if (recordList != null) {
            if (recordList.size() == POSITION_RECORD_SIZE) {
                recordList.remove(0);
            }
            if (!recordList.contains(record)) {
                recordList.add(record);
            }
        } else {
            recordList = new ArrayList<PositionRecord>();
            recordList.add(record);
        }
        editor.putString(POSITION_RECORD, Object2String(recordList));
        editor.commit();
    }

    /**
     * Returns null when nothing is stored, after clearPositionRecord, or when decoding fails, so
     * callers must check for null.
     */
    public static ArrayList<PositionRecord> getPositionRecord() {
        String path = shared.getString(POSITION_RECORD, "");
        return (ArrayList<PositionRecord>) String2Object(path);
    }

    /**
     * The empty string makes later reads return null and makes the next save start a new list.
     */
    public static void clearPositionRecord(){
       editor.putString(POSITION_RECORD,"");
       editor.commit();
    }
}
