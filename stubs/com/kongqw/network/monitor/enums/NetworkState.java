// Stands in for kongqw NetworkMonitor's NetworkState (library not served).
package com.kongqw.network.monitor.enums;

public enum NetworkState {
    NONE, WIFI, CELLULAR
}
