// Stand-in for the Baidu auto-update SDK's info on an already downloaded package (the SDK can't be had here):
// the stand-in downloads nothing, so it always answers null for it.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
}
