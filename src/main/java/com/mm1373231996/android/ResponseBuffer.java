/*
 * Abstract holder of a public byte array and a length count.
 */
package com.mm1373231996.android;

abstract class ResponseBuffer
{
    public int length;
    public byte[] data;
}
