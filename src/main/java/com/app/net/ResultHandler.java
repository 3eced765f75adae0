/*
 * Receives a step number, a code and optional data; the dispatch tasks shown always pass step 0.
 */
package com.app.net;

public interface ResultHandler {

    public void handle(int step, int code, Object data);
}
