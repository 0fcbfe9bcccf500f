/*
 * Stages of an ad space, in order from idle NONE to READY.
 */
package com.adapter.mediation;

enum AdState
{
  NONE,

  REQUEST,

  PREPARE,

  PRERENDER,

  READY;
}
