/*
 * Runnable whose run only constructs a new MultiGradient.
 */
package com.renrarex;

final class GradientLauncher implements Runnable{
  @Override
public final void run() 
  {
    new MultiGradient();
  }
}
