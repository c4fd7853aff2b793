// Stand-in for the maker's common library (com.evdario.soline.common): the AIDL interface the host
// binds on the plug-in's Server. api/Operate implements it; the json arguments are URIs made by
// TextUri.build("com.evdario.soline.youtube.Server", PacketUri).
package com.evdario.soline.common.aidl;

interface IServerYouTube {

    // 2 connected (or no author), 1 consent needed, -1 error.
    int connect(String json);

    // 0 ok, -1 error; null removes every author.
    int disconnect(String json);

    // 2 known author (or no author), 0 unknown, -1 error.
    int getState(String json);

    // PacketLine JSON, or null on error.
    String getLine(String json);

    // PacketEntry JSON, or null on error.
    String getEntry(String json);

    String getEntryLast(String json, long sequence);

    String getEntryNext(String json, long sequence);

    String getEntryPrev(String json, long sequence);

    // PacketEntry JSON of the action's follow-up items, or null on error.
    String action(String json);

    // Saves what the URL serves into the file at path; false on error.
    boolean download(String uri, String path);

    String getString(int resource);

    // PacketDrawable JSON, or null.
    String getDrawable(int resource);

    String getDrawableUri(String json);

    // Error message of the most recent call, or null.
    String getError();
}
