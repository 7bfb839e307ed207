/*
 * Empty Serializable class declaring no fields or methods.
 */
package cn.ixlelor.tage.http.bean;

import java.io.Serializable;

public class WeiLanContact implements Serializable {
}
