package com.bogdwellers.pool;

import java.io.Serializable;

/**
 * A value created on demand and moved through states by LoadGuard until advance returns false.
 */
public abstract class LazyValue implements Serializable {

    protected Object value;
    /**
     * Set by LoadGuard when advance returns false; cleared by reset.
     */
    protected boolean finalized;

    public LazyValue() {

    }

    /**
     * Returns the value, thereby initializing it if necessary
     */
    public Object getValue() {

        // A null from create is not kept, so create runs again next call.
        if (value == null) value = create();
        return value;
    }

    /**
     * Advances this value using the magic value, which is the result of loading
     * this value's previous state.
     *
     * @return true if the value advanced to the next state and if not then the update cycle has terminated
     */
    public abstract boolean advance(Object magic, Loader loader);

    public boolean isFinalized() {

        return finalized;
    }

    /**
     * Initialize the value and return it. Any value retrieved using getValue
     * after clearing will be a new value.
     */
    public abstract Object create();

    /**
     * Sets this value to null and clears the finalized flag
     */
    public void reset() {

        value = null;
        finalized = false;
    }
}
