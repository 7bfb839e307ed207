/*
 * Empty Serializable class with no fields or methods of its own.
 */
package cn.ixlelor.tage.http.bean;

import java.io.Serializable;

public class Data implements Serializable{
}
