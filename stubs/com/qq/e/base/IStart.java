/*
 * Stand-in for the ad network SDK's marker interface that the game activity implements.
 */
package com.qq.e.base;

public interface IStart {
}
