package imageengine;

/** LIB-INTERNAL: a running image load (the engine's job) that a load status refers to. */
public final class EngineJob {
}
