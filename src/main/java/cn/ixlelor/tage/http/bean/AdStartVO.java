package cn.ixlelor.tage.http.bean;

/**
 * Answer of getSmallBanner. No field of it is read yet.
 */
public class AdStartVO {
}
