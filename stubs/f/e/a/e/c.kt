// Stand-in for the media player listener interface of a video player library that no registry here
// serves. It is written in Kotlin because the player code names a nested "c.c" type, which Java
// source cannot declare inside a type that is itself called "c". Only the members the app calls are
// here; PolarisVideoView (own code, over android.media.MediaPlayer) hands itself in as the player.
package f.e.a.e

/** A media player whose events the listeners below receive. */
interface c {

    /** Playback reached the end of the media. */
    fun interface b {
        fun a(mp: f.e.a.e.c)
    }

    /** Playback failed; returns true when the error was handled. */
    fun interface c {
        fun a(mp: f.e.a.e.c, what: Int, extra: Int): Boolean
    }

    /** An info or warning event (e.g. 701 buffering start, 702 buffering end); true if handled. */
    fun interface d {
        fun a(mp: f.e.a.e.c, what: Int, extra: Int): Boolean
    }

    /** The media is prepared and ready to play. */
    fun interface e {
        fun a(mp: f.e.a.e.c)
    }
}
