/*
 * Abstract base with public byte array and int length fields.
 */
package com.melvirex.android;

abstract class BinaryPayload {
	public byte[] bytes;
	public int length;
}
