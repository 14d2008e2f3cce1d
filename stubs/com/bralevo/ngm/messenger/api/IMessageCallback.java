// Stand-in for the platform messenger API (com.bralevo.ngm.messenger.api): a reply to a request.
package com.bralevo.ngm.messenger.api;

public interface IMessageCallback<T> {
    void done(T message);
}
