/* Stand-in for ML Kit (com.google.mlkit:common), which the registry doesn't serve: a model that is "downloaded" before use. */
package com.google.mlkit.common.model;

public abstract class RemoteModel {
    /** Key under which the stand-in model manager keeps this model. */
    public abstract String getModelName();
}
