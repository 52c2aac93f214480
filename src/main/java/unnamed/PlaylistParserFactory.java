/*
 * Makes playlist parsers, with or without a master and media playlist.
 */
package unnamed;

public interface PlaylistParserFactory {
    PlaylistParser createPlaylistParser(MasterPlaylist masterPlaylist, MediaPlaylist mediaPlaylist);

    PlaylistParser createPlaylistParser();
}
