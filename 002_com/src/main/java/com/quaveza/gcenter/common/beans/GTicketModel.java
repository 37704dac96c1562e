package com.quaveza.gcenter.common.beans;

/**
 * The ticket answer: a URL whose "ticket" parameter is the ticket.
 */
public class GTicketModel {
    public String url;

    @Override
    public String toString() {
        return url;
    }
}
