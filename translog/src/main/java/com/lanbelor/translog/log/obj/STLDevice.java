package com.lanbelor.translog.log.obj;

/**
 * The product (device) a transaction log is written by.
 */
public enum STLDevice {
    SpiritEhrBase
}
