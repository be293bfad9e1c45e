package com.jalvino.thailandtong.view.widget.subscaleview.decoder;

/**
 * A factory implementation for the instantiation of custom bitmap and region decoders for use in
 * {@link SubsamplingScaleImageView}. Specify an implementation for the generic types based on whether
 * images are to be loaded using the default native Android or custom implementations.
 */
public interface DecoderFactory<T> {
    /**
     * Must be implemented by clients with the required logic to create a decoder.
     */
    T make() throws IllegalAccessException, InstantiationException;
}
