// Stand-in for the ad SDK's IBidding (com.qq.e.comm.pi.IBidding): the SDK's bidding interface (the callers use only its identity)
package com.qq.e.comm.pi;

public interface IBidding {
}

