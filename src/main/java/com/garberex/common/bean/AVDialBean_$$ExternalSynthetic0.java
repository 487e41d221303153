/*
 * Declares an empty public class in the bean package, with no fields or methods.
 */
package com.garberex.common.bean;

public class AVDialBean_$$ExternalSynthetic0 {
}
