package stubserver

/** The endpoints of the stand-in backend that the app's jobs call (see StubServer). */
object Routes {
    fun install() {
    }
}
