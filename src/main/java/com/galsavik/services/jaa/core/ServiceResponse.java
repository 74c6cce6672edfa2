package com.galsavik.services.jaa.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a component's request: the component's id, a code (0 when the server took the
 * request; 1011 no network, 5001 transport failed, 5002 request not sent, 5003 and 5004 answer not
 * read) and the errors.
 */
public class ServiceResponse implements Parcelable {

    public static final int OK = 0;

    public final int serviceId;

    public final int code;

    public final List<ErrorDetail> errors;

    public ServiceResponse(int serviceId, int code) {
        this(serviceId, code, null);
    }

    public ServiceResponse(int serviceId, int code, List<ErrorDetail> errors) {
        this.serviceId = serviceId;
        this.code = code;
        this.errors = errors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(serviceId);
        parcel.writeInt(code);
        parcel.writeTypedList(errors);
    }

    public static final Creator<ServiceResponse> CREATOR = new Creator<ServiceResponse>() {
        @Override
        public ServiceResponse createFromParcel(Parcel parcel) {
            return new ServiceResponse(parcel.readInt(), parcel.readInt(), parcel.createTypedArrayList(ErrorDetail.CREATOR));
        }

        @Override
        public ServiceResponse[] newArray(int size) {
            return new ServiceResponse[size];
        }
    };
}
