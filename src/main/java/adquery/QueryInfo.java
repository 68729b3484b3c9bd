package adquery;

/** LIB-INTERNAL stand-in for the ads SDK's query info, the result of a signal query; only passed on. */
public final class QueryInfo {
}
