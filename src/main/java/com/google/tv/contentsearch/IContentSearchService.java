package com.google.tv.contentsearch;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface of a content search service (EPG, DVR or VOD); requests, responses and service
 * information travel as serialized ContentSearchProto messages. Written in the form the AIDL tool
 * generates.
 */
public interface IContentSearchService extends IInterface {
  /** Answers a serialized SearchRequest with a serialized SearchResponse. */
  byte[] search(byte[] searchRequestProto) throws RemoteException;

  /** Returns a serialized ServiceInfo, or null when the service gives none. */
  byte[] getServiceInfo() throws RemoteException;

  /** Returns the provider logo scaled to about the given size, or null. */
  Bitmap getProviderLogo(int width, int height) throws RemoteException;

  /** Local-side implementation; services extend it and return it from onBind. */
  public abstract static class Stub extends Binder implements IContentSearchService {
    private static final String DESCRIPTOR = "com.google.tv.contentsearch.IContentSearchService";
    /**
     * The codes are part of the wire protocol: both sides must number the methods alike, so
     * reordering or inserting one breaks callers built against the old numbering.
     */
    static final int TRANSACTION_search = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_getServiceInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_getProviderLogo = IBinder.FIRST_CALL_TRANSACTION + 2;

    public Stub() {
      // Registering the descriptor lets queryLocalInterface find this object, so asInterface in
      // the same process skips the proxy.
      attachInterface(this, DESCRIPTOR);
    }

    /** Returns the local object or a proxy for the binder; null for a null binder. */
    public static IContentSearchService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      // In the same process, calls go straight to the object with no marshalling.
      if (local instanceof IContentSearchService) {
        return (IContentSearchService) local;
      }
      return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        // Answers the standard interface query with the descriptor, before any token check.
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_search:
          // Throws SecurityException when the caller wrote a different interface token.
          data.enforceInterface(DESCRIPTOR);
          byte[] response = search(data.createByteArray());
          // The no-exception header goes before the result, because the proxy's readException
          // reads it first.
          reply.writeNoException();
          reply.writeByteArray(response);
          return true;
        case TRANSACTION_getServiceInfo:
          data.enforceInterface(DESCRIPTOR);
          byte[] info = getServiceInfo();
          reply.writeNoException();
          reply.writeByteArray(info);
          return true;
        case TRANSACTION_getProviderLogo:
          data.enforceInterface(DESCRIPTOR);
          // Java evaluates arguments left to right, so width is read before height, in the order
          // the proxy wrote them.
          Bitmap logo = getProviderLogo(data.readInt(), data.readInt());
          reply.writeNoException();
          if (logo != null) {
            // A 1 or 0 marker tells the proxy whether bitmap data follows; a null logo is sent as
            // 0 alone.
            reply.writeInt(1);
            logo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }

    /** Remote-side proxy that marshals each call into a transaction. */
    private static class Proxy implements IContentSearchService {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public byte[] search(byte[] searchRequestProto) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeByteArray(searchRequestProto);
          mRemote.transact(TRANSACTION_search, data, reply, 0);
          // Rethrows an exception the service reported, before any result is read.
          reply.readException();
          return reply.createByteArray();
        } finally {
          // Parcels come from a shared pool; recycling in finally returns them even when transact
          // or readException throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public byte[] getServiceInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(TRANSACTION_getServiceInfo, data, reply, 0);
          reply.readException();
          return reply.createByteArray();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Bitmap getProviderLogo(int width, int height) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(width);
          data.writeInt(height);
          mRemote.transact(TRANSACTION_getProviderLogo, data, reply, 0);
          reply.readException();
          // The marker is read before the bitmap, mirroring the order written in onTransact.
          return reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
