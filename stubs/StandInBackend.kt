package standin

// SKELETON: the stand-in backend is being written
object StandInBackend {
    fun start(): String = TODO()
    fun reset() {}
    val sentEmails: List<Map<String, Any?>> get() = emptyList()
    fun isTokenValid(token: String): Boolean = TODO()
}
