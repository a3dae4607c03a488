package com.galmevio.shifu.data.net.api.posterAPI;

import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;

/**
 * Hands out the Poster API client for the domain and token of the current settings.
 */
public class ClientPoster {

    private static ClientPoster instance;

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized ClientPoster getInstance() {
        if (instance == null) {
            instance = new ClientPoster();
        }
        return instance;
    }

    public APIInterfacePoster getApiPoster() {
        // Not cached: each call builds a new client.
        return APIInterfacePoster.Companion.createApi();
    }
}
