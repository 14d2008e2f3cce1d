/*
 * Maps each request class to a list of response suppliers. Configurators fill it through
 * addResponse, and handle looks up the request's runtime class and calls every supplier in order.
 * Lookup is by exact class, so a subclass of a registered request finds nothing.
 */
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.utils.Supplier;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server of the offline modes: answers each request with the responses registered for its exact
 * class, in registration order, each built fresh for the request. A request with none gets no
 * answer.
 */
public class OfflineServer implements IOfflineServer {

    private final Map<Class<? extends Message>, List<Supplier<? extends ResponseMessage>>> responses =
            new HashMap<Class<? extends Message>, List<Supplier<? extends ResponseMessage>>>();

    public void addResponse(Class<? extends Message> requestClass, Supplier<? extends ResponseMessage> response) {
        // Creates the list on the first response for a class; a second addResponse for the same
        // class appends, so that request then gets two answers.
        List<Supplier<? extends ResponseMessage>> list = responses.get(requestClass);
        if (list == null) {
            list = new ArrayList<Supplier<? extends ResponseMessage>>();
            responses.put(requestClass, list);
        }
        list.add(response);
    }

    @Override
    public List<ResponseMessage> handle(Message request) {
        List<ResponseMessage> result = new ArrayList<ResponseMessage>();
        List<Supplier<? extends ResponseMessage>> list = responses.get(request.getClass());
        if (list == null) {
            Logger.debug("[OfflineServer] No answer to " + request.getClass().getSimpleName());
            // Returns an empty, mutable list rather than null, so callers can iterate without a
            // check.
            return result;
        }
        for (Supplier<? extends ResponseMessage> response : list) {
            result.add(response.get());
        }
        return result;
    }
}
