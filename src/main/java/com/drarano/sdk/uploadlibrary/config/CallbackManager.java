package com.drarano.sdk.uploadlibrary.config;

/**
 * Holds the upload session of an uploader; Factory.create gives a new one.
 */
interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
