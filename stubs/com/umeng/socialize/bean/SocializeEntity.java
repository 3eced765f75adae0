// Stand-in for the Umeng social SDK's SocializeEntity: the shared item a share result refers to.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
