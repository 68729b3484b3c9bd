package app.functions;

import java.io.Serializable;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class LambdaBase implements FunctionBase, Serializable {
  public final int arity;

  @Override
  public final int getArity() {
    return this.arity;
  }

  /**
   * Rendering is delegated to Reflection.renderLambdaToString, and the result is checked for null before it is
   * returned.
   */
  @Override
  public final String toString() {
    String renderToString = Reflection.renderLambdaToString(this);
    Intrinsics.checkNotNullExpressionValue(renderToString, "renderLambdaToString(this)");
    return renderToString;
  }

  public LambdaBase(int arity) {
    this.arity = arity;
  }
}
