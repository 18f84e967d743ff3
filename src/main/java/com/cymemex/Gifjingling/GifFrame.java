/*
 * Holds one animation frame: its bitmap, its delay, and a link to the frame that follows it.
 */
package com.cymemex.Gifjingling;

import android.graphics.Bitmap;

public class GifFrame
{
  public Bitmap image;
  public int delay;
  public GifFrame nextFrame = null;

  public GifFrame(Bitmap im, int del)
  {
    this.image = im;
    this.delay = del;
  }
}
