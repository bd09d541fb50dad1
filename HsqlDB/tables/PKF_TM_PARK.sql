-- The park tree PARK of the TreeManager (tables of PKF_TM.sql): tree 1, its element classes
-- (ids as tools.parkCreator.ParkCreator gives them), which class may hold which (the root class
-- holds itself, then park, zone, circuit and the devices), and its root element, its own parent.
INSERT INTO PKF_TM_TREE (TREE_ID, TREE_DESC) VALUES (1, 'PARK');

INSERT INTO PKF_TM_CLASSES (CLASS_ID, CLASS_NAME) VALUES (0, 'com.lordevik.tt.genSrv.Services.TreeManager.parking.Root');
INSERT INTO PKF_TM_CLASSES (CLASS_ID, CLASS_NAME) VALUES (1, 'com.lordevik.tt.genSrv.Services.TreeManager.parking.Park');
INSERT INTO PKF_TM_CLASSES (CLASS_ID, CLASS_NAME) VALUES (2, 'com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone');
INSERT INTO PKF_TM_CLASSES (CLASS_ID, CLASS_NAME) VALUES (3, 'com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit');
INSERT INTO PKF_TM_CLASSES (CLASS_ID, CLASS_NAME) VALUES (4, 'com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device');
INSERT INTO PKF_TM_CLASSES (CLASS_ID, CLASS_NAME) VALUES (5, 'com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device');
INSERT INTO PKF_TM_CLASSES (CLASS_ID, CLASS_NAME) VALUES (6, 'com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device');

INSERT INTO PKF_TM_AUTHORIZED_RELATIONS (TREE_ID, CLASS_ID, PARENT_CLASS_ID) VALUES (1, 0, 0);
INSERT INTO PKF_TM_AUTHORIZED_RELATIONS (TREE_ID, CLASS_ID, PARENT_CLASS_ID) VALUES (1, 1, 0);
INSERT INTO PKF_TM_AUTHORIZED_RELATIONS (TREE_ID, CLASS_ID, PARENT_CLASS_ID) VALUES (1, 2, 1);
INSERT INTO PKF_TM_AUTHORIZED_RELATIONS (TREE_ID, CLASS_ID, PARENT_CLASS_ID) VALUES (1, 3, 2);
INSERT INTO PKF_TM_AUTHORIZED_RELATIONS (TREE_ID, CLASS_ID, PARENT_CLASS_ID) VALUES (1, 4, 3);
INSERT INTO PKF_TM_AUTHORIZED_RELATIONS (TREE_ID, CLASS_ID, PARENT_CLASS_ID) VALUES (1, 5, 3);
INSERT INTO PKF_TM_AUTHORIZED_RELATIONS (TREE_ID, CLASS_ID, PARENT_CLASS_ID) VALUES (1, 6, 3);

INSERT INTO PKF_TM_ELEMENT (ELEMENT_ID, ELEMENT_CODE, ELEMENT_DESC, CLASS_ID, DELETED) VALUES (1, '0', 'Root', 0, 0);
INSERT INTO PKF_TM_ELEMENTS_RELATIONS (TREE_ID, ELEMENT_ID, PARENT_ELEMENT_ID, DELETED) VALUES (1, 1, 1, 0);
