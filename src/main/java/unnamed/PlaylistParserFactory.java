package unnamed;

public interface PlaylistParserFactory {
    PlaylistParser createFlowFor(MasterPlaylist masterPlaylist, MediaPlaylist mediaPlaylist);

    PlaylistParser createFlow();
}
