{
    "laya": {
        "versionUrl": "",
        "initjar": "laya.jar",
        "reflectClass": "",
        "loadingInfo": "正在加载游戏引擎…",
        "fileList": "laya.jar"
    }
}
