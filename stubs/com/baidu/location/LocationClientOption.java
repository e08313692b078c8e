// Stand-in for the Baidu location SDK's client options, written from the app's callers; the single fix needs none of them.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean flag) {
    }

    public void setOpenGps(boolean flag) {
    }

    public void setLocationNotify(boolean flag) {
    }

    public void setIsNeedLocationDescribe(boolean flag) {
    }

    public void setIsNeedLocationPoiList(boolean flag) {
    }

    public void SetIgnoreCacheException(boolean flag) {
    }

    public void setIgnoreKillProcess(boolean flag) {
    }

    public void setEnableSimulateGps(boolean flag) {
    }
}
