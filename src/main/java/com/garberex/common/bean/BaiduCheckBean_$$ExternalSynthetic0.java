/*
 * Declares an empty public class in the bean package; it has no members at all.
 */
package com.garberex.common.bean;

public class BaiduCheckBean_$$ExternalSynthetic0 {
}
