/*
 * Stand-in for FileLoader's request: the address asked for.
 */
package com.krishna.fileloader.request;

public class FileLoadRequest {
    private final String uri;

    public FileLoadRequest(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
