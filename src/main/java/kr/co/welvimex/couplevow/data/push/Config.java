package kr.co.welvimex.couplevow.data.push;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;

import org.xmlpull.v1.XmlPullParser;

/**
 * The partner phone's settings that affect locating it: location network, mobile data, GPS and
 * mock location, each a ServiceState (unknown when not reported). A Get carries none of them:
 * <Config />; the reply carries all: <Config locNetwork="enabled" ... />.
 */
public class Config extends PushInfo implements Parcelable {

    private enum Key {
        locNetwork, mobileData, gps, locMock
    }

    public Config() {
    }

    public Config(ServiceState locNetwork, ServiceState mobileData, ServiceState gps, ServiceState locMock) {
        setString(Key.locNetwork.name(), locNetwork.name());
        setString(Key.mobileData.name(), mobileData.name());
        setString(Key.gps.name(), gps.name());
        setString(Key.locMock.name(), locMock.name());
    }

    public Config(PushChannel channel, XmlPullParser parser, int version) {
        readAttributes(parser, Key.values());
    }

    Config(Parcel in) {
        super.readFromParcel(in);
    }

    private ServiceState getState(Key key) {
        try {
            return ServiceState.valueOf(getStringOr(key.name(), ""));
        } catch (IllegalArgumentException e) {
            return ServiceState.unknown;
        }
    }

    public ServiceState getLocNetwork() {
        return getState(Key.locNetwork);
    }

    public ServiceState getMobileData() {
        return getState(Key.mobileData);
    }

    public ServiceState getGps() {
        return getState(Key.gps);
    }

    public ServiceState getLocMock() {
        return getState(Key.locMock);
    }

    @Override
    public MessageType getType() {
        return MessageType.Config;
    }

    @Override
    public String toXml(PushChannel channel, DataOperation op, int version) {
        return toXml(Key.values());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
