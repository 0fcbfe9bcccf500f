package com.bogdwellers.pool;

import java.io.IOException;

/**
 * Supplies the result that LoadGuard passes to LazyValue.advance.
 */
public interface Loader {

    /**
     * Loads a result for the given value. This may be a lengthy operation.
     */
    Object load(Object args) throws IOException;
}
