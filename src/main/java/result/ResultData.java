package result;

/**
 * Library-internal value type handed to consumer.ResultConsumer; ServerResponseHandler only casts to it.
 */
public class ResultData {
}
