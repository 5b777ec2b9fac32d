package com.pritatec.art.bean;

//日志列表结构
public class LogcatBean {

    //{
    // "id":"FF8CF6D32B2B4476A6168386260402D0",
    // "placeId":"4E36AE1C46124F42AB296E18B16D5DA5",
    // "puserId":"3F26D84ADE564C699F8D076DBDE16322",
    // "action":"预约开卡",
    // "operate":"编辑",
    // "content":"示例用户 将478预约开卡中的分卡备注  更改为 10000度",
    // "createTime":"2022-10-21 16:38:13",
    // "createDate":"2022-10-21",
    // "delFlag":"0",
    // "userName":"",
    // "trueName":"电脑",
    // "avatarUrl":"http://media.example/images/private/default_avatar_1.jpg",
    // "gender":"1",
    // "placeName":"数学测试"
    // "actionName":"预约开卡"
    // "operateName":"编辑"
    // }

    public String id, placeId, puserId, action, operate, content, createTime,
            createDate, actionName, operateName, placeName, userMobile, gender,
            avatarUrl, userName, trueName;


}
