// Stand-in for the maker's report library: what it knows of the device.
package com.cmplay.kinfoc.report;

public class DeviceInfo {
    public String strModel;
}
