// Stand-in for the Umeng update SDK's description of a newer version
// (com.umeng.update.UpdateResponse). The stand-in service never has a newer version, so it only
// passes null in its place.
package com.umeng.update;

public class UpdateResponse {
}
